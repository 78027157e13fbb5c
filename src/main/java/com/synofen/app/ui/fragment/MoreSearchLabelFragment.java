/*
 * Shows a paged grid of search labels for one content type, photo or video. onInitFastData styles
 * the header from the type argument and requests the label list. The response sets pageCount and
 * then populatePages, which slices the list into pages of up to 16 labels, each hosted in a
 * LabelFragment inside the ViewPager. Dot indicators are built, and kept in sync with the selected
 * page, only when there is more than one page.
 */
package com.synofen.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.LabelApi;

import butterknife.BindView;

import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.netresponse.LabelResponse;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import app.network.ServiceFactory;

import app.pager.FragmentListStateAdapter;

import user.session.AppPrefs;

public class MoreSearchLabelFragment extends BaseFragment {
    @BindView(R.id.tv_label_type)
    public TextView mTvLabelType;
    @BindView(R.id.iv_line_1)
    public ImageView mIvLine1;
    @BindView(R.id.iv_line_2)
    public ImageView mIvLine2;
    @BindView(R.id.vp_label)
    public ViewPager mViewPager;
    /**
     * 1 means photo labels and 2 means video labels; the same value goes into the label request
     * and to every LabelFragment.
     */
    public int contentType = 1;
    public FragmentListStateAdapter pagerAdapter;
    @BindView(R.id.ll_indicator)
    public LinearLayout llIndicator;
    /**
     * Between 1 and 3, written by setPageCount before populatePages slices the list.
     */
    public int pageCount = 0;
    /**
     * The dot currently shown as selected, so it can be cleared when another page is chosen.
     */
    public View selectedIndicator;
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * The type stored here is read back in onInitFastData, which defaults to 1 when it is absent.
     */
    public static MoreSearchLabelFragment newInstance(int stype) {
        MoreSearchLabelFragment fm = new MoreSearchLabelFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_type", stype);
        fm.setArguments(bundle);
        return fm;
    }

    @Override
    public void onInitFastData() {
        contentType = getArguments().getInt("intent_type", 1);
        if (contentType == 1) {
            //图片标签
            mIvLine1.setBackgroundColor(getResources().getColor(R.color.text_label_F4A678));
            mIvLine2.setBackgroundColor(getResources().getColor(R.color.text_label_F4A678));
            mTvLabelType.setTextColor(getResources().getColor(R.color.text_label_F4A678));
            // The photo title depends on the secret-input preference at the time the fragment is
            // created; it is not checked again later.
            if (AppPrefs.isPrefInputSecretState()) {
                mTvLabelType.setText("私照标签");
            } else {
                mTvLabelType.setText("照片标签");
            }
        } else if (contentType == 2) {
            //视频标签
            mIvLine1.setBackgroundColor(getResources().getColor(R.color.text_label_video));
            mIvLine2.setBackgroundColor(getResources().getColor(R.color.text_label_video));
            mTvLabelType.setTextColor(getResources().getColor(R.color.text_label_video));
            mTvLabelType.setText("视频标签");
        }
        // A limit of 3 keeps every page alive, since there are never more than three.
        mViewPager.setOffscreenPageLimit(3);
        loadLabels();
    }

    @Override
    public void otherViewInit() {
        super.otherViewInit();

    }

    /**
     * Rebuilds one 6dp dot per page, with a 6dp left gap on every dot but the first, then marks
     * the first as selected; the look of each state comes from the selector drawable.
     */
    private void initIndicator(int pageCount) {
        if (null != llIndicator) {
            llIndicator.removeAllViews();
            if (pageCount > 0) {
                for (int i = 0; i < pageCount; i++) {
                    View view = new View(mActivity);
                    view.setBackgroundResource(R.drawable.selector_search_label);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_6), mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_6));
                    if (i != 0) {
                        params.leftMargin = mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_6);
                    }
                    view.setLayoutParams(params);
                    llIndicator.addView(view);
                }
            }
            selectIndicator(0);
        }
    }

    private void loadLabels() {
        String intentType = String.valueOf(contentType);
        ServiceFactory.createService(LabelApi.class)
                .pageLabel(intentType, "48", "-1").compose(new RemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ToastObserver<LabelResponse>(getContext()) {
                    @Override
                    public void onNext(LabelResponse data) {
                        // A null list leaves the pager without an adapter, while an empty list
                        // still produces one page with no labels.
                        if (data != null && data.getLabelList() != null) {
                            setPageCount(data.getLabelList().size());
                            populatePages(data);
                        }
                    }

                    @Override
                    public void onError(ErrorException error) {

                    }
                });
    }

    // 每页16个标签，最多3页
    private void setPageCount(int listSize) {
        // For example, 16 labels give 1 page, 17 give 2, 33 give 3, and 100 also give 3.
        if (listSize > 16) {
            if (listSize > 32) {
                pageCount = 3;
            } else {
                pageCount = 2;
            }
        } else {
            pageCount = 1;
        }
    }

    private void populatePages(LabelResponse data) {
        // The response may arrive after the host started finishing or the views were unbound, so
        // nothing is built then.
        if (!mActivity.isFinishing() && mViewPager !=null) {
            fragments.clear();
            List list = data.getLabelList();
            int size = data.getLabelList().size();
            // Each page takes the next 16 labels while more than 16 remain, then takes the
            // remainder. For example, 40 labels become 0–15 and 16–31, with size dropping to 24
            // and then 8, and finally 32–39. With 50 labels the third page takes 32–47, so labels
            // past the 48th are not shown.
            for (int i = 0; i < pageCount; i++) {
                List temp = new ArrayList<>();
                if (size <= 16) {
                    for (int j = i * 16; j < i * 16 + size; j++) {
                        temp.add(list.get(j));
                    }
                } else {
                    for (int j = i * 16; j < (i + 1) * 16; j++) {
                        temp.add(list.get(j));
                    }
                    size -= 16;
                }
                LabelFragment fragment = new LabelFragment();
                fragment.setLabels(temp, contentType);
                fragments.add(fragment);
            }
            pagerAdapter = new FragmentListStateAdapter(getChildFragmentManager(), fragments);
            mViewPager.setAdapter(pagerAdapter);
            // A single page gets no listener and no dots, so the indicator row keeps whatever it
            // held before.
            if (pageCount > 1) {
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        selectIndicator(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                initIndicator(pageCount);
            }

        }
    }

    private void selectIndicator(int index) {
        // An index with no dot is ignored. Otherwise the new dot is selected first and the
        // previous one is cleared after it.
        if (llIndicator.getChildAt(index) != null) {
            llIndicator.getChildAt(index).setSelected(true);
            if (selectedIndicator != null) {
                selectedIndicator.setSelected(false);
            }
            selectedIndicator = llIndicator.getChildAt(index);
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_search_label;
    }

    @Override
    public void onInitLazyData() {

    }
}

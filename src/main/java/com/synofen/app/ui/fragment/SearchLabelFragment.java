/*
 * Loads the photo or video labels for the search screen and pages them in a ViewPager, sixteen per
 * page on at most three pages, with a row of dots marking the current page. otherViewInit must run
 * first: it reads the type argument, colours and titles the header for that type and reports the
 * type to NewSearchActivity, which onResume repeats. When the label request returns, its result
 * first sets pageCount from the label total. showLabels then slices the list into one
 * LabelFragment per page and, for more than one page, builds the dots and keeps them in step with
 * page changes.
 */
package com.synofen.app.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.EasyFragment;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.netresponse.LabelResponse;
import com.synofen.app.ui.activity.NewSearchActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.pager.FragmentListStateAdapter;

import java.util.ArrayList;
import java.util.List;

import user.session.AppPrefs;

import app.network.ServiceFactory;

import api.LabelApi;

public class SearchLabelFragment extends EasyFragment {

    @BindView(R.id.iv_line_2)
    public ImageView mIvLine2;
    @BindView(R.id.tv_label_type)
    public TextView mTvLabelType;
    @BindView(R.id.vp_label)
    public ViewPager mViewPager;
    @BindView(R.id.ll_indicator)
    public LinearLayout llIndicator;
    @BindView(R.id.iv_line_1)
    public ImageView mIvLine1;

    /**
     * Read from the type argument; 1 styles the header for photos, 2 for videos, and the same
     * value is sent with the label request.
     */
    public int type = -1;
    public BaseActivity activity;
    public LabelCallback listener;

    public interface LabelCallback {
        void onChanged();
    }

    /**
     * The dot currently marked selected, so the next page change can unmark it.
     */
    public View selectedIndicator;
    public List<Fragment> fragments = new ArrayList<>();
    public FragmentListStateAdapter pagerAdapter;

    /**
     * Set by computePageCount before showLabels runs; showLabels builds exactly this many pages.
     */
    public int pageCount = 0;


    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onInitFastData() {
        loadLabels();

    }

    @Override
    public void onResume() {
        super.onResume();
        ((NewSearchActivity) getBaseActivity()).updateSearchType(type);
    }

    @Override
    public void otherViewInit() {
        super.otherViewInit();
        activity = getBaseActivity();
        type = getArguments().getInt("type");


        if (type == 1) {
            mIvLine1.setBackgroundColor(getResources().getColor(R.color.text_label_F4A678));
            mIvLine2.setBackgroundColor(getResources().getColor(R.color.text_label_F4A678));
            mTvLabelType.setTextColor(getResources().getColor(R.color.text_label_F4A678));
            // The photo title depends on a stored preference, so one of two texts is shown.
            if (AppPrefs.isPrefInputSecretState()) {
                mTvLabelType.setText("私照标签");
            } else {
                mTvLabelType.setText("照片标签");
            }
        } else if (type == 2) {
            mIvLine1.setBackgroundColor(getResources().getColor(R.color.text_label_video));
            mIvLine2.setBackgroundColor(getResources().getColor(R.color.text_label_video));
            mTvLabelType.setTextColor(getResources().getColor(R.color.text_label_video));
            mTvLabelType.setText("视频标签");
        }

        ((NewSearchActivity) getBaseActivity()).updateSearchType(type);
        // With at most three pages, a limit of three keeps all of them alive while swiping.
        mViewPager.setOffscreenPageLimit(3);
    }

    private void loadLabels() {
        String strType = String.valueOf(type);

        // The request is tied to the host activity's destroy event, and the labels are only used
        // when both the response and its list are non-null.
        ServiceFactory.createService(LabelApi.class).getLabels(strType, "48", "-1")
                .compose(new RemoteTransformer(getBaseActivity())).compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ToastObserver<LabelResponse>(getBaseActivity()) {
                    @Override
                    public void onNext(LabelResponse data) {
                        if (data != null && data.getLabelList() != null) {
                            // The count must be set before showLabels, which loops over pageCount.
                            setLabelCount(SearchLabelFragment.this, data.getLabelList().size());
                            setLabels(SearchLabelFragment.this, data);
                        }
                    }

                    // Overriding with an empty body means a failed request leaves the pager as it
                    // was.
                    @Override
                    public void onError(ErrorException err) {
                    }

                });
    }

    public static void setLabels(SearchLabelFragment fragment, LabelResponse data) {
        fragment.showLabels(data);
    }

    private void showLabels(LabelResponse data) {
        // Results are dropped once the host is finishing or the views are unbound.
        if (mActivity.isFinishing() || mViewPager == null) return;

        int pageSize = 16;//每页显示的标签数量
        fragments.clear();
        List labels = null;
        int remain = data.getLabelList().size();//剩余标签数量
        int start = 0;
        int currPageCount = 0;//当前页显示的标签数量

        // Each page takes the next slice starting at pageIndex times 16, and remain shrinks by 16
        // for each full page so the last page takes only what is left. For 20 labels pageCount is
        // 2: page 0 takes indexes 0 to 15 and leaves remain at 4, then page 1 takes 16 to 19.
        for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
            List tempLabels = data.getLabelList();
            labels = new ArrayList<>();

            if (remain <= pageSize) {//剩余数量不超过一页
                currPageCount = remain;
                start = pageIndex * pageSize;
            } else {
                currPageCount = pageSize;
                start = pageIndex * pageSize;
                remain = remain - pageSize;//更新剩余标签数量
            }

            for (int k = start; k < start + currPageCount; k++) {
                labels.add(tempLabels.get(k));//按计算出的范围添加标签
            }
            LabelFragment labelFragment = new LabelFragment();
            labelFragment.setLabels(labels, type);
            fragments.add(labelFragment);
        }

        // A new adapter over the rebuilt fragment list replaces the previous one on each call.
        pagerAdapter = new FragmentListStateAdapter(getFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);

        // A single page gets neither a page listener nor dots.
        if (pageCount > 1) {
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    selectPage(SearchLabelFragment.this, position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            initIndicator(pageCount);
        }
    }

    public static void setLabelCount(SearchLabelFragment labelFragment, int sizeLabel) {
        labelFragment.computePageCount(sizeLabel);
    }

    public static void selectPage(SearchLabelFragment labelFragment, int position) {
        labelFragment.selectIndicator(position);
    }

    /**
     * 计算页码
     */
    private void computePageCount(int size) {
        // Maps the label total to pages of 16, capped at three: 0 to 16 gives 1, 17 to 32 gives 2,
        // and anything above 32 gives 3. A list of 40 is then shown as 16, 16 and 8, and beyond 48
        // labels only the first 48 are shown.
        if (size > 16) {
            if (size > 32) {
                pageCount = 3;
            } else {
                pageCount = 2;
            }
        } else {
            pageCount = 1;
        }
    }

    private void selectIndicator(int position) {
        // A position with no matching dot is ignored; otherwise the new dot is marked before the
        // previous one is unmarked, and it is remembered in its place.
        if (llIndicator.getChildAt(position) == null)
            return;
        llIndicator.getChildAt(position).setSelected(true);
        if (selectedIndicator != null) {
            selectedIndicator.setSelected(false);
        }
        selectedIndicator = llIndicator.getChildAt(position);
    }

    private void initIndicator(int size) {
        if (llIndicator != null) {
            llIndicator.removeAllViews();
            if (size > 0) {
                // One 6dp square dot is added per page, each one after the first spaced 6dp from
                // its neighbour, using a selector drawable for its selected look.
                for (int i = 0; i < size; i++) {
                    View v = new View(mActivity);
                    v.setBackgroundResource(R.drawable.selector_search_label);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_6), mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_6));
                    if (i != 0) {
                        params.leftMargin = mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_6);
                    }
                    v.setLayoutParams(params);
                    llIndicator.addView(v);
                }
            }
            // The first dot starts selected to match the pager's opening page.
            selectIndicator(0);
        }
    }

    public void setListener(LabelCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_search_label;
    }
}

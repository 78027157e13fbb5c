/*
 * Hosts the main screen's four top tabs (live, photos, videos, chosen) in a pager driven by a
 * sliding tab strip, plus an info-push card shown over tabs other than live. onInitFastView reads
 * the start tab and sub-tab from the arguments, sizes the status bar, builds the parallel
 * fragments and titles lists and then wires the pager. loadZxPush fills zxPushInfo and the card.
 * Page changes, pause, resume and the card's click and close handlers tell MainActivity through
 * refreshInfoPush and its two push flags whether the push may show. An ExamineEvent retitles tab 1
 * from the same preference initFragments uses.
 */
package com.synofen.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.eventbus.ExamineEvent;
import com.synofen.app.bean.netresponse.ZxPushInfoResponse;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.SearchActivity;
import com.synofen.app.widget.CustomViewPager;
import com.trello.rxlifecycle2.android.FragmentEvent;

import api.MainApi;

import app.core.ImageLoader2;
import app.network.ServiceFactory;
import app.pager.RecommendTabPagerAdapter;
import app.util.DeviceUtils;
import app.util.DoubleTapListener;
import app.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import user.session.AppPrefs;

public class MainFragment extends BaseFragment {

    @BindView(R.id.statusBar)
    public View mStatusBar;
    @BindView(R.id.tl_photo)
    public SlidingTabLayout mStlMain;
    @BindView(R.id.view_tab_mask)
    public View mViewTabMask;
    @BindView(R.id.rl_toobar)
    public RelativeLayout mRlToobar;
    @BindView(R.id.vp_main)
    public CustomViewPager mVpMain;
    @BindView(R.id.cl_zx)
    public ConstraintLayout mClZx;
    @BindView(R.id.iv_zx)
    public ImageView mIvZx;
    @BindView(R.id.tv_zx_title)
    public TextView mTvZxTitle;
    @BindView(R.id.tv_zx_desc)
    public TextView mTvZxDesc;
    /**
     * Index-aligned with fragments. Position i of both lists is one tab.
     */
    public List<String> titles = new ArrayList<>();
    public RecommendTabPagerAdapter pagerAdapter;
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Overwritten in onInitFastView from the arguments, which default to 0 when the key is absent.
     */
    public int initialSelect = 1;
    /**
     * Passed unchanged to both PhotoFragment and VideoFragment.
     */
    public int initialSubSelect = -1;
    /**
     * Non-null means a push is loaded and not yet opened or closed. Card visibility on page change
     * depends on it.
     */
    public ZxPushInfoResponse zxPushInfo;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void examine(ExamineEvent event) {
        // Skips the event while the views are unbound.
        if (mStlMain == null) return;

        if (AppPrefs.isPrefInputSecretState()) {
            mStlMain.setTabTitle(1, "私照");
        } else {
            mStlMain.setTabTitle(1, "照片");
        }
    }

    @Override
    public void onInitFastData() {

    }

    @Override
    public void onInitLazyData() {

    }

    @Override
    public void onInitFastView() {
        super.onInitFastView();

        // getArguments() is null unless arguments were set, so the fragment must be created
        // through newInstance or this line throws.
        initialSelect = getArguments().getInt("intent_sub_select", 0);
        initialSubSelect = getArguments().getInt("intent_sub_sub_select", -1);

        ViewGroup.LayoutParams layoutParams = mStatusBar.getLayoutParams();
        layoutParams.height = DeviceUtils.getStatusBarHeight();
        mStatusBar.setLayoutParams(layoutParams);

        mViewTabMask.setVisibility(View.VISIBLE);
        mStlMain.setVisibility(View.VISIBLE);
        mStlMain.setTextsize(22.0F, 17.0F);

        // Must run before setupViewPager, which sizes the offscreen limit and builds the adapter
        // from these lists.
        initFragments();
        setupViewPager();

        // A double tap on the toolbar refreshes the current tab, the same action as reselecting a
        // tab.
        mRlToobar.setOnTouchListener(new DoubleTapListener(new DoubleTapListener.OnDoubleTapListener() {
            @Override
            public void onDoubleTap() {
                refreshCurrentFragment();
            }
        }));
    }

    /**
     * Clearing first keeps a repeated call from duplicating tabs. The order fixes index 1 as
     * PhotoFragment and index 2 as VideoFragment, which selectTab casts by position.
     */
    private void initFragments() {
        fragments.clear();
        titles.clear();
        titles.add("直播");
        fragments.add(new MainLiveFragment());

        titles.add(AppPrefs.isPrefInputSecretState() ? "私照" : "照片");
        fragments.add(PhotoFragment.newInstance(initialSubSelect));
        titles.add("视频");
        fragments.add(VideoFragment.newInstance(initialSubSelect));
        titles.add("精选");
        fragments.add(ChosenFragment.newInstance());
    }

    private void setupViewPager() {
        mVpMain.setCanScroll(true);
        // The limit equals the tab count (4), so every page stays alive and switching tabs never
        // recreates it.
        mVpMain.setOffscreenPageLimit(fragments.size());
        pagerAdapter = new RecommendTabPagerAdapter(getChildFragmentManager(), fragments, titles);
        mVpMain.setAdapter(pagerAdapter);
        mStlMain.setViewPager(mVpMain);
        mStlMain.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // false switches pages without the smooth-scroll animation.
                mVpMain.setCurrentItem(position, false);
            }


            @Override
            public void onTabReselect(int position) {
                refreshCurrentFragment();
            }

        });
        // Out-of-range start tabs fall back to live. For example, argument 7 with 4 fragments
        // becomes 0, and -2 also becomes 0.
        if (fragments == null || initialSelect < 0 || initialSelect >= fragments.size()) {
            initialSelect = 0;
        }

        mVpMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The info push card is hidden on the live tab
                if (position == 0) {
                    ((MainActivity) getActivity()).refreshInfoPush(false);
                    // On every other tab MainActivity is told the push may show, but the card
                    // itself appears only when a push is already loaded.
                    mClZx.setVisibility(View.GONE);
                } else {
                    ((MainActivity) getActivity()).refreshInfoPush(true);
                    if (zxPushInfo != null) {
                        mClZx.setVisibility(View.VISIBLE);
                    } else {
                        mClZx.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The pager and strip are set separately to the same index so they start in sync.
        mVpMain.setCurrentItem(initialSelect);
        mStlMain.setCurrentTab(initialSelect);

        // Clears any message badge on the starting tab.
        mStlMain.hideMsg(initialSelect);
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_main;
    }

    @Override
    public void onPause() {
        // The push is switched off whenever this screen leaves the foreground.
        super.onPause();
        ((MainActivity) getActivity()).refreshInfoPush(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the push only when views are bound, no push is already loaded and the live
        // tab is not showing.
        if (mVpMain != null && zxPushInfo == null && mVpMain.getCurrentItem() != 0) {
            ((MainActivity) getActivity()).refreshInfoPush(true);
        }
    }

    @OnClick({R.id.iv_search, R.id.iv_zx_bg, R.id.iv_zx_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                Intent intent = new Intent(mActivity, SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_zx_bg:
                // A background tap without a loaded push does nothing.
                if (zxPushInfo == null) {
                    return;
                }
                if (!AppPrefs.isUserLoggedIn()) {
                    // A logged-out user is sent to login and the push is kept, so the card stays
                    // for a later tap.
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                // Opens the info page for the push id, then dismisses the card the same way as the
                // close button, but without recording a close time.
                Intent infoIntent = new Intent(getActivity(), CommonH5Activity.class);
                infoIntent.putExtra("close_tag", true);
                infoIntent.putExtra("NEED_IMMERSIVE", false);
                infoIntent.putExtra("intent_zi_xun", zxPushInfo.getInfoId());
                startActivity(infoIntent);
                zxPushInfo = null;
                ((MainActivity) mActivity).isInfoPushDisabled = false;
                ((MainActivity) mActivity).isInfoPushScheduled = false;
                mClZx.setVisibility(View.GONE);
                break;
            case R.id.iv_zx_close:
                zxPushInfo = null;
                ((MainActivity) mActivity).isInfoPushDisabled = false;
                ((MainActivity) mActivity).isInfoPushScheduled = false;
                mClZx.setVisibility(View.GONE);
                // Only an explicit close stores the time, in the default preferences under
                // last_close_zx_push.
                SpUtils.getDefault().putLong("last_close_zx_push", System.currentTimeMillis());
                break;
        }
    }

    public int getCurrentPosition() {
        // Unbound views report 0, the same value as the live tab.
        if (mVpMain == null) {
            return 0;
        }
        return mVpMain.getCurrentItem();
    }

    /**
     * The request is disposed when the fragment is destroyed. A response arriving after the views
     * are unbound, or one with no positive info id, is dropped and leaves zxPushInfo unchanged.
     */
    public void loadZxPush() {
        ServiceFactory.createService(MainApi.class)
                .getPushInfomation().compose(new RemoteTransformer(getContext()))
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ToastObserver<ZxPushInfoResponse>(getContext()) {
                    @Override
                    public void onNext(ZxPushInfoResponse response) {
                        if (mClZx == null) {
                            return;
                        }
                        if (response == null || response.getInfoId() <= 0) {
                            return;
                        }
                        zxPushInfo = response;
                        // The cover URL is the stored user-picture prefix with the response's
                        // cover path appended.
                        ImageLoader2.getRequestManager(getContext()).load(AppPrefs.getUserPicUrlPre() + response.getCoverUrl()).into(mIvZx);
                        mTvZxTitle.setText(response.getTitle());
                        mTvZxDesc.setText(response.getDesc());

                        // Even a freshly loaded push stays hidden while the live tab is showing.
                        // onPageSelected shows it later because zxPushInfo is now set.
                        if (mVpMain.getCurrentItem() == 0) {
                            mClZx.setVisibility(View.GONE);
                        } else {
                            mClZx.setVisibility(View.VISIBLE);
                        }

                        ((MainActivity) mActivity).isInfoPushDisabled = true;
                    }

                    @Override
                    public void onError(ErrorException e) {
                        // After the base observer's error handling, the scheduled flag is reset in
                        // MainActivity.
                        super.onError(e);
                        ((MainActivity) mActivity).isInfoPushScheduled = false;
                    }
                });
    }

    /**
     * type becomes the start tab and subSelect the sub-tab handed to the photo and video pages.
     * For example, newInstance(2, 1) opens on videos with sub-tab 1 requested.
     */
    public static MainFragment newInstance(int type, int subSelect) {
        Bundle bundle = new Bundle();
        bundle.putInt("intent_sub_select", type);
        bundle.putInt("intent_sub_sub_select", subSelect);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void showTabMessage(int position, int number) {
        // Tab 0 (live) never shows a badge, and nothing happens while the views are unbound.
        if (mStlMain != null && position > 0) {
            mStlMain.showMsg(position, number);
        }
    }

    public void selectTab(int position, int subPosition) {
        // Does nothing while the views are unbound.
        if (mVpMain == null || mStlMain == null || fragments == null) return;

        // An invalid position falls back to live. For example, selectTab(9, 3) shows tab 0 and
        // ignores the sub-tab.
        if (position < 0 || position >= fragments.size()) {
            position = 0;
        }
        mVpMain.setCurrentItem(position);
        mStlMain.setCurrentTab(position);
        // Sub-tabs exist only for photos (1) and videos (2). The casts rely on the order set in
        // initFragments.
        if (position == 1) {
            ((PhotoFragment) fragments.get(1)).selectTab(subPosition);
        } else if (position == 2) {
            ((VideoFragment) fragments.get(2)).selectTab(subPosition);
        }
    }

    public void refreshCurrentFragment() {
        if (mVpMain == null) return;

        if (fragments == null) return;

        // The pager index is used directly into fragments, which relies on the list matching the
        // adapter's pages.
        Fragment fragment = fragments.get(mVpMain.getCurrentItem());
        // Each tab type has its own refresh call. A fragment of any other type is left alone.
        if (fragment instanceof MainLiveFragment) {
            ((MainLiveFragment) fragment).refresh();
        } else if (fragment instanceof PhotoFragment) {
            ((PhotoFragment) fragment).refreshCurrentList();
        } else if (fragment instanceof VideoFragment) {
            ((VideoFragment) fragment).refreshCurrentTab();
        } else if (fragment instanceof ChosenFragment) {
            ((ChosenFragment) fragment).scrollToTopAndReload();
        }
    }
}

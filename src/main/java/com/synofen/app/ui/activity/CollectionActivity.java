/*
 * Hosts a three-tab collection screen. initTabs builds three fragments into a list and pages them
 * through a ViewPager tied to a SlidingTabLayout, and every other method reaches each fragment by
 * its fixed index 0, 1 or 2 in that list. Each fragment exposes an editMode flag, which the
 * activity reads to decide whether the back key, the tv_func text button or a page change should
 * end editing, and it swaps the tv_func and iv_func buttons to match. The iv_func icon opens a
 * popup whose rows set a collect type on the first fragment, while a login tip banner shows
 * whenever no user is logged in.
 */
package com.synofen.app.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.bean.eventbus.LoginEvent;
import com.synofen.app.bean.response.ResearchListResponse;
import com.synofen.app.ui.fragment.ArticleVideoCollectFragment;
import com.synofen.app.ui.fragment.ArticleVideoHandPickFragment;
import com.synofen.app.ui.fragment.ZiXunCollectFragment;
import com.synofen.app.widget.MmPicWindow;

import app.ads.helper.PicWindowHelper;
import app.ads.helper.ResearchListLoader;
import app.config.GiftCache;
import app.pager.RecommendTabPagerAdapter;
import com.jaeger.library.StatusBarUtil;
import app.util.DeviceUtils;
import app.util.ScreenUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import user.session.AppPrefs;

public class CollectionActivity extends BaseActivity {

    @BindView(R.id.jump_right_iv)
    public MmPicWindow mPicWindow;
    @BindView(R.id.toolbar)
    public RelativeLayout toolbar;
    @BindView(R.id.tv_func)
    public TextView tvFunc;
    @BindView(R.id.iv_func)
    public ImageView ivFunc;

    @BindView(R.id.img_back)
    public ImageView img_back;

    @BindView(R.id.tabLayout)
    public SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager mViewPager;
    @BindView(R.id.rl_login_tip)
    public RelativeLayout rl_login_tip;

    /**
     * A new window replaces this on each showPopupMenu call, and the row and back-key listeners
     * dismiss whichever one is current.
     */
    public PopupWindow popupWindow;
    public int tabIndex = 0;
    /**
     * One title per fragment, in the order initTabs adds them; the adapter pairs titles and
     * fragments by position, so a new tab needs a new title here too.
     */
    public String[] tabTitles = {"作品", "资讯", "精选"};
    /**
     * initTabs fixes the order: 0 is ArticleVideoCollectFragment, 1 is ZiXunCollectFragment and 2
     * is ArticleVideoHandPickFragment. The edit checks and selectType cast by these indexes and
     * would throw ClassCastException if the order changed.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public RecommendTabPagerAdapter pagerAdapter;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_collect;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    @Override
    public void initVariables() {

    }
    @Subscribe
    public void getLoginData(LoginEvent loginEvent){
        // Re-reads the login state instead of using the event's contents, so the banner shows for
        // a logged-out user and hides once a LoginEvent arrives after login.
        if (!AppPrefs.isUserLoggedIn()){

            rl_login_tip.setVisibility(View.VISIBLE);
        }else {
            rl_login_tip.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // Only shows the banner here; getLoginData or the close button hides it later.
        if (!AppPrefs.isUserLoggedIn()) {
            rl_login_tip.setVisibility(View.VISIBLE);
        }
        GiftCache.giftFlagL = false;

        // Tabs must be built before anything calls isInEditMode, because the edit checks index
        // into fragments and would throw IndexOutOfBoundsException on an empty list.
        initTabs();
        loadPicWindowAd();
    }

    private void loadPicWindowAd() {
        // Requests one item for the "collection_right_below" slot and, on success, hands the
        // response to PicWindowHelper with the same slot name. A failure is ignored, leaving
        // mPicWindow as the layout set it.
        ResearchListLoader.loadResearchList(this, 1, "collection_right_below",
                new ResearchListLoader.ResearchListCallback() {
                    @Override
                    public void onLoaded(ResearchListResponse response) {
                        PicWindowHelper.showPic(CollectionActivity.this, "collection_right_below", mPicWindow, response, -1);
                    }

                    @Override
                    public void onFailure(ErrorException e) {

                    }
                });
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is consumed while any tab is editing, so the first press leaves edit mode
        // and only a press outside edit mode reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isInEditMode()) {
            cancelEdit();

            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    /**
     * Checks tabs 0, 1 and 2 in that order and ends editing on the first one found editing. For
     * tab 0 the icon comes back, because the popup menu belongs to that tab, while tabs 1 and 2
     * leave both buttons hidden.
     */
    private void cancelEdit() {
        if (isInEditMode()) {
            if (isVideoEditing()) {
                ArticleVideoCollectFragment fragment = (ArticleVideoCollectFragment) fragments.get(0);
                fragment.exitEditMode(true);
                tvFunc.setVisibility(View.GONE);
                ivFunc.setVisibility(View.VISIBLE);
            } else if (isZixunEditing()) {
                ZiXunCollectFragment fragment = (ZiXunCollectFragment) fragments.get(1);
                fragment.setEditMode(true);
                tvFunc.setVisibility(View.GONE);
                ivFunc.setVisibility(View.GONE);
            } else if (isHandPickEditing()) {
                ArticleVideoHandPickFragment fragment = (ArticleVideoHandPickFragment) fragments.get(2);
                fragment.exitEditMode(true);
                tvFunc.setVisibility(View.GONE);
                ivFunc.setVisibility(View.GONE);
            }
        }
    }
    private boolean isInEditMode() {
        // True when any of the three fragments reports editMode; all three are checked, not only
        // the visible page.
        return isVideoEditing() || isZixunEditing() || isHandPickEditing();
    }
    private boolean isHandPickEditing() {
        ArticleVideoHandPickFragment fragment = (ArticleVideoHandPickFragment) fragments.get(2);

        return fragment.editMode;
    }
    private boolean isZixunEditing() {
        ZiXunCollectFragment fragment = (ZiXunCollectFragment) fragments.get(1);

        return fragment.editMode;
    }
    private boolean isVideoEditing() {
        ArticleVideoCollectFragment fragment = (ArticleVideoCollectFragment) fragments.get(0);

        return fragment.editMode;
    }

    private void initTabs() {
        fragments.add(new ArticleVideoCollectFragment());
        fragments.add(new ZiXunCollectFragment());
        fragments.add(new ArticleVideoHandPickFragment());
        pagerAdapter = new RecommendTabPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList(tabTitles));
        // With a limit equal to the list size (3), every page stays attached while swiping, so no
        // page is torn down between visits.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setCurrentTab(0);
        // Switching pages ends any edit in progress before the icon visibility is set, so a tab
        // never stays in edit mode off screen; the icon shows only on page 0.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                cancelEdit();
                ivFunc.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnClick({R.id.img_back, R.id.tv_go_login, R.id.iv_func, R.id.tv_func, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_close:
                rl_login_tip.setVisibility(View.GONE);
                break;
            case R.id.tv_go_login:
                // Guarded so a user who logged in while the banner stayed visible is not sent to
                // the login screen again.
                if (!AppPrefs.isUserLoggedIn()) {
                    startActivity(new Intent(getContext(), LoginActivity.class).putExtra("isFromPicDetail", true));
                }
                break;
            case R.id.iv_func:
                showPopupMenu(view);
                break;
            case R.id.tv_func:
                cancelEdit();
                break;
        }
    }

    private void showPopupMenu(View view) {
        // Inflated with a null parent, so the root's own layout params are not applied; the
        // WRAP_CONTENT calls below set the popup size.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_collect, null);
        TextView tv_pic = contentView.findViewById(R.id.tv_pic);
        if (AppPrefs.isPrefInputSecretState()) {
            tv_pic.setText("私照");
        } else {
            tv_pic.setText("照片");
        }

        // Returns false so the key event keeps propagating after the popup is dismissed on a
        // back-key down.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN){
                    if (keyCode == KeyEvent.KEYCODE_BACK){
                        popupWindow.dismiss();
                    }
                }
                return false;
            }
        });
        // Each row dismisses the popup before passing its value to selectType: the all row passes
        // 0, the picture row 3 and the video row 2.
        contentView.findViewById(R.id.ll_all).setOnClickListener((v) -> {
            popupWindow.dismiss();
            selectType(0);
        });
        contentView.findViewById(R.id.ll_pic).setOnClickListener((v) -> {
            popupWindow.dismiss();
            selectType(3);
        });
        contentView.findViewById(R.id.ll_video).setOnClickListener((v) -> {
            popupWindow.dismiss();
            selectType(2);
        });
        popupWindow = new PopupWindow();
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Being focusable with a background drawable and outside touches enabled lets a touch
        // outside the popup close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // placed top-right, just below the toolbar and status bar
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, ScreenUtils.dp2px(5.0F), toolbar.getHeight() + DeviceUtils.getStatusBarHeight());
    }

    /**
     * Always targets the first fragment whatever page is visible; the menu icon that leads here
     * shows only on page 0.
     */
    private void selectType(int type) {
        ArticleVideoCollectFragment fragment = (ArticleVideoCollectFragment) fragments.get(0);
        fragment.setCollectType(type);
    }

    /**
     * Public so a fragment can report entering or leaving edit mode. Editing shows the text button
     * and hides the icon, while leaving edit mode restores the icon only when page 0 is current
     * and otherwise hides both.
     */
    public void updateFuncButtons(boolean inEdit) {
        if (inEdit) {
            ivFunc.setVisibility(View.GONE);
            tvFunc.setVisibility(View.VISIBLE);
        } else {
            if (mViewPager.getCurrentItem() == 0) {
                ivFunc.setVisibility(View.VISIBLE);
                tvFunc.setVisibility(View.GONE);
            } else {
                ivFunc.setVisibility(View.GONE);
                tvFunc.setVisibility(View.GONE);
            }
        }
    }

}

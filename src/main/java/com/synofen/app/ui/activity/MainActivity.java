package com.synofen.app.ui.activity;

import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.opensource.svgaplayer.SVGAImageView;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.BaseObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.TabEntity;
import com.synofen.app.bean.eventbus.RejoinChatRoomEvent;
import com.synofen.app.bean.eventbus.SubPayResultEvent;
import com.synofen.app.bean.netresponse.InitResponse;
import com.synofen.app.bean.ymresponse.ChatRoomIdResponse;
import com.synofen.app.presenter.GlobalDanmuPresenter;
import com.synofen.app.ui.fragment.ImFragment;
import com.synofen.app.ui.fragment.LiveFragment;
import com.synofen.app.ui.fragment.MainFragment;
import com.synofen.app.ui.fragment.MineFragment;
import com.synofen.app.ui.fragment.PartyFragment;
import com.synofen.app.ui.service.IMService;
import com.synofen.app.widget.CustomViewPager;
import com.synofen.app.widget.MmPicWindow;
import com.synofen.app.widget.dialog.PermissionDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import api.MainApi;
import app.ads.helper.PageRouter;
import app.ads.helper.PushRouter;
import app.network.ServiceFactory;
import app.util.SvgaPlayHelper;
import user.session.AppPrefs;

/**
 * The home screen: five tabs (home, anchor square, party, messages, me) in a pager under a bottom
 * tab bar. It binds IMService for the app's IM handling, hosts the global danmu overlay, and on
 * start follows the deep link or push that SplashActivity forwarded.
 */
public class MainActivity extends BaseActivity {

    /**
     * Tab positions of the VIP and points lists, written by VideoFragment and PhotoFragment; -1
     * when that tab is absent.
     */
    public static int MODE_ALT_ONE = -1;
    public static int MODE_ALT_TWO = -1;
    public static int MODE_ALT_THREE = -1;
    public static int FLOAT_POS_EXTRA = -1;
    /**
     * Type of the anchor-square label that LiveFragment selects by default.
     */
    public static int NO_SELECTION = -1;
    /**
     * Set by PswdSetActivity and UnbindActivity.
     */
    public static boolean isTestEnvironment;

    public static final String[] TAB_TITLES = {"首页", "广场", "派对", "消息", "我的"};
    public static final int TAB_MAIN = 0;
    public static final int TAB_PARTY = 2;

    public RelativeLayout mRlRoot;
    public CustomViewPager customVp;
    public CommonTabLayout tlBottom;
    public SVGAImageView svgaImageView;
    public LinearLayout mRelativeLayoutPermission;
    public SVGAImageView mSivFull;
    public ConstraintLayout mTvShowSpecialDialog;
    public TextView mTvCountDown;
    public LinearLayout mLlRightFloat;
    public MmPicWindow mMainWindow;

    /**
     * Kept by MainFragment: true while its info push card is shown, and isInfoPushScheduled false
     * again once the card is closed or its request failed.
     */
    public boolean isInfoPushDisabled;
    public boolean isInfoPushScheduled;

    public int select;
    public int subSelect = 1;
    public int subSubSelect = -1;
    public int schemeType;
    public int contentId;
    public int subContentId;
    public String extras;
    public String relateContent;

    public ArrayList<Fragment> fragments = new ArrayList<>();
    public MainFragment mainFragment;
    public GlobalDanmuPresenter globalDanmuPresenter;
    public PermissionDialog permissionDialog;
    /**
     * Set when the user closes the permission bar; it stays closed until the screen is recreated.
     */
    public boolean permissionBarClosed;
    public Handler handler = new Handler(Looper.getMainLooper());
    public ObjectAnimator floatShowAnimator;
    public ObjectAnimator floatHideAnimator;

    public IMService imService;
    public boolean imServiceBound;
    public ServiceConnection imConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            imService = ((IMService.LocalBinder) service).setActivity(MainActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            imService = null;
        }
    };

    public Runnable infoPushTask = new Runnable() {
        @Override
        public void run() {
            if (mainFragment != null && mainFragment.isAdded()) {
                mainFragment.loadZxPush();
            }
        }
    };

    public Runnable showFloatTask = new Runnable() {
        @Override
        public void run() {
            if (mLlRightFloat == null) {
                return;
            }
            if (floatHideAnimator != null) {
                floatHideAnimator.cancel();
            }
            floatShowAnimator = ObjectAnimator.ofFloat(mLlRightFloat, "translationX", mLlRightFloat.getTranslationX(), 0f).setDuration(300);
            floatShowAnimator.start();
        }
    };

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    /**
     * Tab selection from the caller (intent_select, intent_sub_select, intent_sub_sub_select), and
     * the deep link (intent_scheme_type, intent_id, intent_sub_id, extras, relate_content) or push
     * (extras) that SplashActivity forwarded.
     */
    @Override
    public void dealIntentExtras(Bundle bundle) {
        select = bundle.getInt("intent_select", TAB_MAIN);
        subSelect = bundle.getInt("intent_sub_select", 1);
        subSubSelect = bundle.getInt("intent_sub_sub_select", -1);
        schemeType = bundle.getInt("intent_scheme_type", 0);
        contentId = bundle.getInt("intent_id", 0);
        subContentId = bundle.getInt("intent_sub_id", 0);
        extras = bundle.getString("extras");
        relateContent = bundle.getString("relate_content");
    }

    @Override
    public void initVariables() {
    }

    @Override
    public void initViews() {
        if (select < 0 || select >= TAB_TITLES.length) {
            select = TAB_MAIN;
        }
        // The sub selection applies to the tab being opened; the other tabs start on their own
        // defaults (photos on the home tab, parties on the party tab).
        mainFragment = MainFragment.newInstance(select == TAB_MAIN ? subSelect : 1, select == TAB_MAIN ? subSubSelect : -1);
        fragments.clear();
        fragments.add(mainFragment);
        fragments.add(new LiveFragment());
        fragments.add(PartyFragment.newInstance(select == TAB_PARTY ? subSelect : 1));
        fragments.add(new ImFragment());
        fragments.add(new MineFragment());

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String title : TAB_TITLES) {
            tabEntities.add(new TabEntity(0, 0, title));
        }
        tlBottom.setTabData(tabEntities);

        customVp.setCanScroll(false);
        customVp.setOffscreenPageLimit(fragments.size());
        customVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                if (position == TAB_MAIN) {
                    mainFragment = (MainFragment) fragment;
                }
                return fragment;
            }
        });
        tlBottom.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                customVp.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        selectTab(select);

        bindService(new Intent(this, IMService.class), imConnection, Context.BIND_AUTO_CREATE);
        imServiceBound = true;

        globalDanmuPresenter = new GlobalDanmuPresenter(this);
        joinGlobalChatRoom();

        routeForwardedLink();
    }

    /**
     * The global danmu room's id comes from the content backend; it is stored (and kept when the
     * request fails) before the room is entered.
     */
    private void joinGlobalChatRoom() {
        ServiceFactory.createService(MainApi.class).getChatRoomId()
                .compose(new RemoteTransformer<>(this))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<ChatRoomIdResponse>(this) {
                    @Override
                    public void onNext(ChatRoomIdResponse response) {
                        AppPrefs.setChatRoomId(response.getChatRoom());
                        globalDanmuPresenter.joinChatRoom(AppPrefs.getChatRoomId());
                    }

                    @Override
                    public void onError(ErrorException e) {
                        globalDanmuPresenter.joinChatRoom(AppPrefs.getChatRoomId());
                    }
                });
    }

    /**
     * Follows what SplashActivity forwarded because no home screen existed yet: a deep link the
     * way SplashActivity routes it when one does (45 = the sub-package pay result), otherwise the
     * push extras through PushRouter.
     */
    private void routeForwardedLink() {
        if (schemeType > 0) {
            if (schemeType == 45) {
                if (AppPrefs.isUserLoggedIn()) {
                    EventBus.getDefault().post(new SubPayResultEvent(contentId, extras));
                }
            } else {
                PageRouter.routeTo(this, schemeType, contentId, subContentId, relateContent);
            }
        } else if (!TextUtils.isEmpty(extras)) {
            PushRouter.routePush(this, extras);
        }
    }

    /**
     * The app starts this screen again (PageRouter, WindowRedirectHelper, the task cards) to
     * switch tabs; being single-task, the running screen gets the intent here.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent != null && intent.hasExtra("intent_select")) {
            selectTab(intent.getIntExtra("intent_select", TAB_MAIN));
        }
    }

    public void selectTab(int position) {
        if (position < 0 || position >= fragments.size()) {
            position = TAB_MAIN;
        }
        customVp.setCurrentItem(position, false);
        tlBottom.setCurrentTab(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bar offers the permission dialog while any permission it lists is missing.
        if (!permissionBarClosed) {
            mRelativeLayoutPermission.setVisibility(PermissionDialog.hasAllPermissions() ? View.GONE : View.VISIBLE);
        }
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.refreshPermissions();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close_permission:
                permissionBarClosed = true;
                mRelativeLayoutPermission.setVisibility(View.GONE);
                break;
            case R.id.tv_open_permission:
                if (permissionDialog == null) {
                    permissionDialog = new PermissionDialog(this);
                }
                permissionDialog.show();
                break;
        }
    }

    /**
     * With the back-key refresh switched on in the settings, the back key on the home tab refreshes
     * the list it shows (as a tap on its tab again does) instead of leaving.
     */
    @Override
    public void onBackPressed() {
        if (AppPrefs.isPrefBackState() && customVp.getCurrentItem() == TAB_MAIN && mainFragment != null) {
            mainFragment.refreshCurrentFragment();
            return;
        }
        super.onBackPressed();
    }

    /**
     * After the IM login (IMService) the global danmu room is entered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRejoinChatRoom(RejoinChatRoomEvent event) {
        if (globalDanmuPresenter != null) {
            globalDanmuPresenter.joinChatRoom(AppPrefs.getChatRoomId());
        }
    }

    /**
     * MainFragment asks for its info push card with true on its non-live pages and cancels with
     * false. When the init data switches the push on (infoPushSwitch 1), MainFragment loads it
     * after infoPushWaitSeconds, unless a card is shown or a load is already on its way.
     */
    public void refreshInfoPush(boolean show) {
        if (!show) {
            handler.removeCallbacks(infoPushTask);
            if (!isInfoPushDisabled) {
                isInfoPushScheduled = false;
            }
            return;
        }
        if (isInfoPushDisabled || isInfoPushScheduled) {
            return;
        }
        InitResponse initResponse = MApplication.getInstance().getInitResponse();
        if (initResponse == null || initResponse.getInfoPushSwitch() != 1) {
            return;
        }
        isInfoPushScheduled = true;
        handler.postDelayed(infoPushTask, Math.max(0, initResponse.getInfoPushWaitSeconds()) * 1000L);
    }

    /**
     * Slides the right-hand float entries out while a list scrolls.
     */
    public void hideFloatEntry() {
        if (mLlRightFloat == null) {
            return;
        }
        handler.removeCallbacks(showFloatTask);
        if (floatShowAnimator != null) {
            floatShowAnimator.cancel();
        }
        if (floatHideAnimator != null && floatHideAnimator.isRunning()) {
            return;
        }
        floatHideAnimator = ObjectAnimator.ofFloat(mLlRightFloat, "translationX", mLlRightFloat.getTranslationX(), mLlRightFloat.getWidth()).setDuration(300);
        floatHideAnimator.start();
    }

    /**
     * Brings the float entries back one second after the list settles.
     */
    public void showFloatEntry() {
        handler.removeCallbacks(showFloatTask);
        handler.postDelayed(showFloatTask, 1000);
    }

    public void showBottomBar() {
        showFloatEntry();
    }

    public void hideBottomBar() {
        hideFloatEntry();
    }

    public void showBottomTab() {
        showFloatEntry();
    }

    public void hideBottomTab() {
        hideFloatEntry();
    }

    public void onListScrollIdle() {
        showFloatEntry();
    }

    public void onListScrolling() {
        hideFloatEntry();
    }

    public void onScrollTouchStart() {
        hideFloatEntry();
    }

    public void onScrollTouchEnd() {
        showFloatEntry();
    }

    /**
     * Plays an SVGA animation from the assets over the whole screen.
     */
    public void playSvgaAnimation(String assetName) {
        SvgaPlayHelper.loadUrlAndPlay(this, assetName, mSivFull);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (imServiceBound) {
            unbindService(imConnection);
            imServiceBound = false;
        }
        if (globalDanmuPresenter != null) {
            globalDanmuPresenter.release();
            globalDanmuPresenter = null;
        }
        super.onDestroy();
    }
}

/*
 * Runs a points page with three action cards (smash-egg, recharge, reward video) above a list of
 * tasks fetched from the server. refreshPointInfo sends two independent requests: one decides
 * which cards show and what they say, the other replaces the task list. It runs on resume, when
 * the page becomes visible, and on pull-to-refresh. Tapping a task's get button either claims its
 * reward, does nothing, or opens another screen based on the task type. Every request is bound to
 * the fragment's DESTROY event. Rewards store the new point balance through AppPrefs and show a
 * dialog.
 */
package com.synofen.app.ui.fragment.tangdou;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import androidx.annotation.NonNull;

import api.JifenApi;
import api.MainApi;

import app.network.ServiceFactory;
import app.util.AdManager;
import app.util.ClickThrottle;

import butterknife.BindView;

import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseFragment;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.AppParams;
import com.synofen.app.bean.eventbus.AdVideoTimesEvent;
import com.synofen.app.bean.eventbus.PointTaskIndexEvent;
import com.synofen.app.bean.netresponse.AllTaskBean;
import com.synofen.app.bean.netresponse.GetRewardBean;
import com.synofen.app.bean.netresponse.UserPointInfoBean;
import com.synofen.app.bean.response.GetJifenResponse;
import com.synofen.app.bean.ymresponse.YmInitResponse;
import com.synofen.app.ui.activity.BindPhoneActivity;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.MainActivity;
import com.synofen.app.ui.activity.NewRechargeActivity;
import com.synofen.app.ui.activity.PersonalInfoEditActivity;
import com.synofen.app.ui.activity.RechargeDialogActivity;
import com.synofen.app.ui.activity.mypackage.ReceivePointDialog;
import com.synofen.app.ui.adapter.PointTaskAdapter;
import com.synofen.app.ui.fragment.PicRewardLimitDialog;
import com.synofen.app.ui.fragment.PointGainDialog;
import com.synofen.app.widget.CustomPointView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import user.session.AppPrefs;

import org.greenrobot.eventbus.ThreadMode;

public class PointRechargeTaskFragment extends BaseFragment {

    @BindView(R.id.view_smash_egg)
    public CustomPointView view_smash_egg;

    @BindView(R.id.view_go_recharge)
    public CustomPointView view_go_recharge;
    @BindView(R.id.view_watch_video)
    public CustomPointView view_watch_video;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    public SwipeRefreshLayout swipeRefresh;

    public PointTaskAdapter pointTaskAdapter;

    public static PointRechargeTaskFragment newInstance() {
        return new PointRechargeTaskFragment();
    }

    /**
     * Hides the video card on any AdVideoTimesEvent, whatever its flag. fetchJifenReward posts one
     * when the server reports the limit has been reached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adVideoTimesLimited(AdVideoTimesEvent adVideoTimesEvent) {
        view_watch_video.setVisibility(View.GONE);
    }

    @Override
    public void onInitFastData() {

        // The adapter must exist before the item-child listener below is attached to it.
        pointTaskAdapter = new PointTaskAdapter();
        recyclerView.setAdapter(pointTaskAdapter);
        swipeRefresh.setColorSchemeResources(R.color.pink);
        swipeRefresh.setOnRefreshListener(this::refreshPointInfo);

        // Does nothing until the app-wide init response and its URL list have loaded. The same
        // launch is repeated in openSmashEggPage.
        view_smash_egg.setOnButtonClick(v -> {
            YmInitResponse ymInitResponse = MApplication.getInstance().getYmInitResponse();
            if (ymInitResponse != null && ymInitResponse.getWebUrlList() != null) {
                Intent intent = new Intent();
                intent.setClass(getContext(), CommonH5Activity.class);
                intent.putExtra("intent_url", ymInitResponse.getWebUrlList().getSmashEggUrl());
                intent.putExtra("close_tag", true);
                intent.putExtra("NEED_IMMERSIVE", true);
                getContext().startActivity(intent);
            }
        });

        view_watch_video.setOnButtonClick(v -> {
            if (ClickThrottle.isSlowClick()) return;
            showRewardAd();
        });

        view_go_recharge.setOnButtonClick(v -> {
            // A recharge tap is dropped when ClickThrottle reports another within the 1000
            // interval, so rapid taps don't open several dialogs.
            if (ClickThrottle.isWithinInterval(1000)) return;
            RechargeDialogActivity.launch(getContext(), 0, 0, "充值", "");
        });

        swipeRefresh.setColorSchemeResources(R.color.pink);
        swipeRefresh.setOnRefreshListener(this::refreshPointInfo);

        // Only taps on the tv_get button inside a row are handled. Taps elsewhere in the row are
        // ignored.
        pointTaskAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            if (view.getId() == R.id.tv_get) {
                AllTaskBean.PrizeListBean prizeListBean = pointTaskAdapter.getItem(i);
                // Status 0 claims the reward and status 1 does nothing. Any other status sends the
                // user to do the task.
                int receiveStatus = prizeListBean.getReceiveStatus();
                if (receiveStatus == 0) {
                    // The row position is passed along, but the row is found again by id when it
                    // is marked received once the server confirms.
                    receiveReward(prizeListBean.getActivityType(), prizeListBean.getId(), i);
                } else if (receiveStatus != 1) {
                    // Task types not listed here, such as 0 or anything above 20, fall through and
                    // do nothing.
                    switch (prizeListBean.getTaskType()) {
                        case 1: {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                            break;
                        }
                        case 2: {
                            showRewardAd();
                            break;
                        }
                        case 3: {//砸金蛋
                            openSmashEggPage();
                            break;
                        }
                        //跳转到个人信息修改界面
                        case 4:
                        case 5: {
                            startActivity(new Intent(getContext(), PersonalInfoEditActivity.class));
                            break;
                        }
                        //充值
                        case 6:
                        case 10: {
                            startActivity(new Intent(getContext(), NewRechargeActivity.class));
                            break;
                        }
                        //开通会员
                        case 7:
                        case 8: {
                            openVipPage();
                            break;
                        }
                        case 9:
                        case 12:
                        case 13: {
                            // Types 9 to 16 post a PointTaskIndexEvent with a different triple of
                            // ints per group and then close the host activity. Whichever
                            // subscriber handles the event does the navigating.
                            EventBus.getDefault().post(new PointTaskIndexEvent(1, 0, 0));
                            getActivity().finish();
                            break;
                        }
                        case 11:
                        case 16: {
                            EventBus.getDefault().post(new PointTaskIndexEvent(0, 1, 1));
                            getActivity().finish();
                            break;
                        }
                        case 14: {
                            EventBus.getDefault().post(new PointTaskIndexEvent(0, 1, 0));
                            getActivity().finish();
                            break;
                        }
                        case 15: {
                            EventBus.getDefault().post(new PointTaskIndexEvent(0, 2, 0));
                            getActivity().finish();
                            break;
                        }
                        case 17: { //绑定手机
                            startActivity(new Intent(mActivity, BindPhoneActivity.class));
                            break;
                        }
                        case 18:
                        case 19:
                        case 20: {
                            // Reopens MainActivity with select 2 and sub-select 1, then closes
                            // this host activity.
                            startActivity(new Intent(getContext(), MainActivity.class)
                                    .putExtra("intent_select", 2)
                                    .putExtra("intent_sub_select", 1));
                            getActivity().finish();
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Claims the reward for task id. On success it saves the returned balance, marks the matching
     * row as received, and shows the first prize's amount. The activityType and position arguments
     * are not used to build the request.
     */
    private void receiveReward(int activityType, int id, final int position) {
        // Passes 1 as the first argument, the same value refreshPointInfo uses to load the task
        // list.
        ServiceFactory.createService(MainApi.class).receiveTaskRewards(1, id)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ToastObserver<GetRewardBean>(getContext()) {
                    @Override
                    public void onNext(@NonNull GetRewardBean getRewardBean) {
                        if (getRewardBean != null) {
                            AppPrefs.setPointCount(getRewardBean.getPointBalance());
                            // Searches by id instead of trusting position, because a refresh may
                            // have replaced the list since the tap. If the id is gone, no row
                            // changes.
                            for (int j = 0; j < pointTaskAdapter.getData().size(); j++) {
                                AllTaskBean.PrizeListBean item = pointTaskAdapter.getData().get(j);
                                if (item.getId() == id) {
                                    item.setReceiveStatus(1);
                                    pointTaskAdapter.notifyItemChanged(j);
                                    break;
                                }
                            }
                            // Needs at least one prize entry in the response, since the dialog
                            // reads element 0.
                            ReceivePointDialog.newInstance(getRewardBean.getPrizeList().get(0).getNum()).show(getChildFragmentManager(), "");
                        }
                    }

                    @Override
                    public void onError(ErrorException reason) {
                        super.onError(reason);
                    }
                });
    }


    //砸金蛋
    private void openSmashEggPage() {
        YmInitResponse ymInitResponse = MApplication.getInstance().getYmInitResponse();
        if (ymInitResponse != null && ymInitResponse.getWebUrlList() != null) {
            Intent intent = new Intent();
            intent.setClass(getContext(), CommonH5Activity.class);
            intent.putExtra("intent_url", ymInitResponse.getWebUrlList().getSmashEggUrl());
            intent.putExtra("close_tag", true);
            intent.putExtra("NEED_IMMERSIVE", true);
            getContext().startActivity(intent);
        }
    }

    //跳转到会员中心
    private void openVipPage() {
        // Membership requires a login, so a logged-out user is sent to LoginActivity instead.
        if (!AppPrefs.isUserLoggedIn()) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        YmInitResponse ymInitResponse = MApplication.getInstance().getYmInitResponse();
        if (ymInitResponse != null && ymInitResponse.getWebUrlList() != null) {
            Intent intent = new Intent();
            intent.setClass(getContext(), CommonH5Activity.class);
            intent.putExtra("intent_url", ymInitResponse.getWebUrlList().getOpenVip());
            intent.putExtra("close_tag", true);
            intent.putExtra("NEED_IMMERSIVE", true);
            // Same launch as the smash-egg page, plus the extra VIP flag and a different URL.
            intent.putExtra("intent_vip_tag", true);
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onInitLazyData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with setUserVisibleHint, this can refresh twice when the page is resumed and
        // shown at the same time.
        refreshPointInfo();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can call this before the view is bound. The recyclerView check skips the
        // refresh until the views exist.
        if (isVisibleToUser && recyclerView != null) {
            refreshPointInfo();
        }
    }

    private void showRewardAd() {
        // Only a completed reward triggers the server claim. Ad errors are ignored silently.
        AdManager.getInstance().showRewardVideo(getContext(), AppParams.getINTERNAL_REWARD_JIFEN_AD(), new AdManager.AdCallback() {
            @Override
            public void onReward() {
                fetchJifenReward();
            }

            @Override
            public void onError() {
            }
        });
    }

    private void fetchJifenReward() {
        // Claims the video reward after the ad reports the reward.
        ServiceFactory.createService(JifenApi.class).getJifenReward(0)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ToastObserver<GetJifenResponse>(getContext()) {

                    @Override
                    public void onNext(GetJifenResponse response) {
                        //设置当前的fragment没被销毁而且activity也没有被销毁的情况下去展示这个dialog
                        if (response != null && getActivity() != null && !getActivity().isFinishing()) {
                            // An over-limit reply shows the limit dialog and posts
                            // AdVideoTimesEvent, which this fragment's own subscriber uses to hide
                            // the video card. Otherwise the new balance is stored and the gained
                            // points are shown.
                            if (response.getOverLimit() == 1) {
                                PicRewardLimitDialog.newInstance(response.getLimitTimes(), false).show(getChildFragmentManager(), "");
                                EventBus.getDefault().post(new AdVideoTimesEvent(false));
                            } else {
                                AppPrefs.setPointCount(response.getJifenBalance());
                                PointGainDialog.newInstance(response.getJifen()).show(getChildFragmentManager(), "");
                            }
                        }
                    }
                });
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.point_recharge_task;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    private void refreshPointInfo() {
        // The spinner is switched on for both requests, but only the point-info reply turns it
        // off.
        swipeRefresh.setRefreshing(true);
        ServiceFactory.createService(MainApi.class).getUserJifenInfo()
                .compose(new RemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ToastObserver<UserPointInfoBean>(getContext()) {
                    @Override
                    public void onNext(@androidx.annotation.NonNull UserPointInfoBean userPointInfoBean) {

                        // Replies can arrive after the view is destroyed but before DESTROY. By
                        // then unbind has nulled the view fields, so this check skips the UI work.
                        if (userPointInfoBean != null && view_smash_egg != null) {

                            view_go_recharge.setVisibility(MApplication.getInstance().isRechargeJifenEnabled() ? View.VISIBLE : View.GONE);
                            view_smash_egg.setVisibility(userPointInfoBean.getDrawSwitch() == 1 ? View.VISIBLE : View.GONE);
                            // The video card shows only when the server switch is 1, the ad slot
                            // is enabled in AppParams, and AppPrefs still allows ad videos.
                            view_watch_video.setVisibility(userPointInfoBean.getAdSwitch() == 1
                                    && AppParams.getAdVisible("INTERNAL_REWARD_JIFEN_AD")
                                    && AppPrefs.isCanShowAdVideo() ? View.VISIBLE : View.GONE);

                            if (userPointInfoBean != null) {
                                view_smash_egg.setPoint(userPointInfoBean.getDrawDesc());
                                view_smash_egg.setDesc("参与砸蛋");

                                view_watch_video.setDesc("观看视频");
                                view_watch_video.setPoint(userPointInfoBean.getAdDesc());

                                view_go_recharge.setDesc("充值");
                                view_go_recharge.setPoint("积分多充多送");
                            }

                            // Reached only when the bean and views are present. Otherwise the
                            // spinner stays on until the next refresh.
                            swipeRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(ErrorException reason) {
                        super.onError(reason);
                        // Same null guard for a failure that arrives after the view is gone.
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                });

        // Independent of the request above. Its reply can arrive first, and its failure only shows
        // the toast.
        ServiceFactory.createService(MainApi.class).getActivityTaskInfo(1)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ToastObserver<AllTaskBean>(getContext()) {
                    @Override
                    public void onNext(@androidx.annotation.NonNull AllTaskBean allTaskBean) {
                        if (recyclerView != null && allTaskBean != null) {
                            // Replaces the whole list, so any row marked received locally takes
                            // the server's status from here on.
                            pointTaskAdapter.setNewData(allTaskBean.getPrizeList());
                        }
                    }

                    @Override
                    public void onError(ErrorException reason) {
                        super.onError(reason);
                    }
                });
    }
}

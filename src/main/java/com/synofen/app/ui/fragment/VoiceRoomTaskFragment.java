/*
 * Runs a bottom-sheet points-task panel with three fixed entry cards (smash-egg web page, rewarded
 * video, recharge) above a swipe-refreshable task list. refreshTasks sends two independent
 * requests: the user point info sets which cards show and their labels, and the task info fills
 * the adapter. It runs on resume, on swipe, and when the fragment becomes visible. Tapping a
 * task's button either claims its reward, ignores it, or routes by task type to a screen, an ad,
 * or an EventBus PointTaskIndexEvent that also finishes the host activity. A finished rewarded ad
 * leads to fetchAdReward, which credits points or, over the limit, posts the AdVideoTimesEvent
 * this fragment itself receives to hide the video card.
 */
package com.synofen.app.ui.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import api.JifenApi;
import api.MainApi;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;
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
import app.network.ServiceFactory;
import com.synofen.app.ui.activity.BindPhoneActivity;
import com.synofen.app.ui.activity.CommonH5Activity;
import com.synofen.app.ui.activity.LoginActivity;
import com.synofen.app.ui.activity.NewRechargeActivity;
import com.synofen.app.ui.activity.PersonalInfoEditActivity;
import com.synofen.app.ui.activity.RechargeDialogActivity;
import com.synofen.app.ui.activity.mypackage.ReceivePointDialog;
import com.synofen.app.ui.adapter.PointTaskAdapter;
import com.synofen.app.ui.party.ui.VoiceRoomListActivity;
import app.util.AdManager;
import app.util.ClickThrottle;
import app.util.ScreenUtils;
import com.synofen.app.widget.CustomPointView;
import user.session.AppPrefs;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.annotations.NonNull;

public class VoiceRoomTaskFragment extends BaseDialogFragment {


    public static final String DATA_KEY = "data";
    public ValueAnimator animator;
    /**
     * These view fields are assigned by VoiceRoomTaskFragment_ViewBinding and set back to null by
     * its unbind, which is why the network callbacks check a view for null before updating the UI.
     */
    @BindView(R.id.view_smash_egg)
    public CustomPointView view_smash_egg;
    @BindView(R.id.view_go_recharge)
    public CustomPointView view_go_recharge;
    @BindView(R.id.view_watch_video)
    public CustomPointView view_watch_video;
    @BindView(R.id.swipeRefresh)
    public SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_voice_room_task;
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    public static VoiceRoomTaskFragment newInstance() {
        return new VoiceRoomTaskFragment();
    }

    @Override
    public boolean isBottomSide() {
        return true;
    }

    @Override
    public int getDialogHeight() {
        // The panel height is fixed at 445 dp, converted to pixels for the current screen density.
        return ScreenUtils.dp2px(445.0F);
    }



    private void acceptValue(Integer value) {

    }

    /**
     * Delivered on the main thread; fetchAdReward posts this event when the daily ad limit is hit,
     * and the card is hidden whatever the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adVideoTimesLimited(AdVideoTimesEvent adVideoTimesEvent){
        view_watch_video.setVisibility(View.GONE);
    }

    public PointTaskAdapter adapter;

    /**
     * The announcement refresh runs only after the dialog is gone and only when the host is a
     * VoiceRoomListActivity; other hosts get a plain dismiss.
     */
    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        if (getActivity() != null && getActivity() instanceof VoiceRoomListActivity) {
            ((VoiceRoomListActivity) getActivity()).fetchAnnouncement(false);
        }
    }

    @Override
    public void initView() {
        // The adapter must exist before the item-child listener below is attached to it.
        adapter = new PointTaskAdapter();
        recyclerView.setAdapter(adapter);
        swipeRefresh.setColorSchemeResources(R.color.pink);
        swipeRefresh.setOnRefreshListener(this::refreshTasks);

        view_smash_egg.setOnButtonClick(v -> {
            // The tap does nothing until the app-level init response and its URL list are loaded.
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
            // Repeated taps that ClickThrottle reports as too close together are dropped, so only
            // one ad request starts.
            if (ClickThrottle.isSlowClick()) {
                // 过滤短时间内的重复点击
                return;
            }

            showRewardedAd();
        });
        view_go_recharge.setOnButtonClick(v -> {
            // A second tap within 1000 ms of the previous one is ignored.
            if (ClickThrottle.isWithinInterval(1000L)) {
                return;
            }
            RechargeDialogActivity.launch(getContext(), 0, 0, "充值", "");
        });
        swipeRefresh.setColorSchemeResources(R.color.pink);
        swipeRefresh.setOnRefreshListener(this::refreshTasks);
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            // Only the claim/go button inside a row reacts; taps on other child views fall
            // through.
            if (view.getId() == R.id.tv_get) {
                AllTaskBean.PrizeListBean prizeListBean = adapter.getItem(position);
                int receiveStatus = prizeListBean.getReceiveStatus();
                // Status 0 means the reward is ready and is claimed in place without closing the
                // panel; status 1 means already claimed and the tap is ignored. Any other status
                // routes by task type and then dismisses, e.g. status 2 with type 6 opens
                // NewRechargeActivity and closes the panel.
                if (receiveStatus == 0) {
                    //领取奖励
                    claimTaskReward(prizeListBean.getActivityType(), prizeListBean.getId(), position);
                    return;
                }
                if (receiveStatus == 1) {
                    return;
                }
                // A task type with no matching case skips navigation but still reaches dismiss
                // below.
                switch (prizeListBean.getTaskType()) {
                    case 1: {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        break;
                    }
                    case 2: {
                        showRewardedAd();
                        break;
                    }
                    case 3: {
                        openSmashEggPage();
                        break;
                    }
                    case 4:
                    case 5: {
                        startActivity(new Intent(getContext(), PersonalInfoEditActivity.class));
                        break;
                    }
                    case 6:
                    case 10: {
                        //充值
                        startActivity(new Intent(getContext(), NewRechargeActivity.class));
                        break;
                    }
                    case 7:
                    case 8: {
                        //开通VIP
                        openVipPage();
                        break;
                    }

                    case 9:
                    case 13:
                    case 12: {
                        // Types 9, 12 and 13 post (1, 0, 0); 11 and 16 post (0, 1, 1); 14 posts
                        // (0, 1, 0); 15 posts (0, 2, 0). Each of these then finishes the host
                        // activity.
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
                    case 17: {
                        startActivity(new Intent(getActivity(), BindPhoneActivity.class));
                        break;
                    }
                }
                // Reached for every status other than 0 or 1, whichever branch of the switch ran.
                dismiss();
            }
        });


    }

    private void openVipPage() {
        // A logged-out user is sent to login instead of the VIP page.
        if (!AppPrefs.isUserLoggedIn()) {
            startActivity(new Intent(getContext(),LoginActivity.class));
            return;
        }
        YmInitResponse ymInitResponse = MApplication.getInstance().getYmInitResponse();
        if (ymInitResponse != null && ymInitResponse.getWebUrlList() != null) {
            Intent intent = new Intent();
            intent.setClass(getContext(), CommonH5Activity.class);
            intent.putExtra("intent_url", ymInitResponse.getWebUrlList().getOpenVip());
            intent.putExtra("close_tag", true);
            intent.putExtra("NEED_IMMERSIVE", true);
            // Same H5 launch as the smash-egg page, plus the VIP flag and the VIP URL from the
            // init response.
            intent.putExtra("intent_vip_tag",true);
            getContext().startActivity(intent);
        }
    }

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


    private void showRewardedAd() {
        // Points are requested only from onReward, so a failed or aborted ad grants nothing and
        // leaves the UI unchanged.
        AdManager.getInstance().showRewardVideo(getContext(), AppParams.getINTERNAL_REWARD_JIFEN_AD(), new AdManager.AdCallback() {
            @Override
            public void onReward() {
                fetchAdReward();
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onResume() {
        // Refreshing on every resume picks up changes made in screens this panel launched, such as
        // recharge or profile edits.
        super.onResume();
        refreshTasks();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // This hint can arrive before the views are bound; refreshTasks touches swipeRefresh
            // directly, so the null check on recyclerView stands in for "views are ready".
            if (recyclerView != null) {
                refreshTasks();
            }
        }
    }

    private void refreshTasks() {

        // The spinner started here is stopped only by the point-info request below; the task-list
        // request never touches it.
        swipeRefresh.setRefreshing(true);
        ServiceFactory.createService(MainApi.class)
                .getUserJifenInfo()
                .compose(new RemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ToastObserver<UserPointInfoBean>(getContext()) {
                    @Override
                    public void onNext(@NonNull UserPointInfoBean userPointInfoBean) {
                        // view_smash_egg being null means the views were unbound, so no card is
                        // updated.
                        if (userPointInfoBean != null && view_smash_egg != null) {
                            //1打开   0关闭
                            view_go_recharge.setVisibility(MApplication.getInstance().isRechargeJifenEnabled() ? View.VISIBLE : View.GONE);
                            view_smash_egg.setVisibility(userPointInfoBean.getDrawSwitch() == 1 ?
                                    View.VISIBLE : View.GONE);
                            // The video card needs all three: adSwitch equal to 1, the reward ad
                            // placement marked visible, and the stored preference allowing ad
                            // videos; e.g. adSwitch 1 with the preference false gives GONE.
                            view_watch_video.setVisibility(
                                    userPointInfoBean.getAdSwitch() == 1
                                            && AppParams.getAdVisible("INTERNAL_REWARD_JIFEN_AD")
                                            && AppPrefs.isCanShowAdVideo()
                                            ? View.VISIBLE : View.GONE);


                            if (userPointInfoBean != null) {
                                view_smash_egg.setPoint(userPointInfoBean.getDrawDesc());
                                view_smash_egg.setDesc("参与砸蛋");
                                view_watch_video.setDesc("观看视频");
                                view_watch_video.setPoint(userPointInfoBean.getAdDesc());
                                view_go_recharge.setDesc("充值");
                                view_go_recharge.setPoint("积分多充多送");

                            }
                            swipeRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onError(ErrorException ex) {
                        super.onError(ex);
                        if (null != swipeRefresh) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                });

        ServiceFactory.createService(MainApi.class)
                .getActivityTaskInfo(1)
                .compose(new RemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ToastObserver<AllTaskBean>(getContext()) {
                    @Override
                    public void onNext(@NonNull AllTaskBean allTaskBean) {
                        if (recyclerView != null && allTaskBean != null) {
                            // Replaces the whole list, which is why claimTaskReward looks its row
                            // up again by id.
                            adapter.setNewData(allTaskBean.getPrizeList());
                        }
                    }

                    @Override
                    public void onError(ErrorException ex) {
                        super.onError(ex);
                    }
                });
    }

    /**
     * Sends 1 and the task id; activityType is not sent. On success only the claimed row is marked
     * as claimed locally, found again by id, because a refresh may have replaced the list before
     * the response arrives.
     */
    private void claimTaskReward(int activityType, int id, int position) {
        ServiceFactory.createService(MainApi.class)
                .receiveTaskRewards(1, id)
                .compose(new RemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ToastObserver<GetRewardBean>(getContext()) {
                    @Override
                    public void onNext(@NonNull GetRewardBean getRewardBean) {
                        if (getRewardBean != null) {
                            // The server's new balance is stored before the row is updated and the
                            // dialog shown.
                            AppPrefs.setPointCount(getRewardBean.getPointBalance());
                            for (int j = 0; j < adapter.getData().size(); j++) {
                                AllTaskBean.PrizeListBean item = adapter.getData().get(j);
                                if (item.getId() == id) {
                                    item.setReceiveStatus(1);
                                    adapter.notifyItemChanged(j);
                                    break;
                                }
                            }
                            // The dialog shows the amount of the first entry in the returned prize
                            // list.
                            ReceivePointDialog.newInstance(getRewardBean.getPrizeList().get(0).getNum()).show(getChildFragmentManager(), "");
                        }
                    }
                });
    }

    private void fetchAdReward() {
        // Requests the ad reward with argument 0; success shows a dialog through the child
        // fragment manager.
        ServiceFactory.createService(JifenApi.class)
                .getAdJifen(0)
                .compose(new RemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ToastObserver<GetJifenResponse>(getContext()) {
                    @Override
                    public void onNext(GetJifenResponse getJifenResponse) {
                        // Dialogs are shown only while the host activity is alive and not
                        // finishing.
                        if (getJifenResponse != null && getActivity() != null && !getActivity().isFinishing()) {
                            // Over the limit, the limit dialog shows the allowed count, the stored
                            // balance is left as is, and the posted event reaches
                            // adVideoTimesLimited to hide the video card.
                            if (getJifenResponse.getOverLimit() == 1) {
                                PicRewardLimitDialog.newInstance(getJifenResponse.getLimitTimes(), false).show(getChildFragmentManager(), "");
                                EventBus.getDefault().post(new AdVideoTimesEvent(false));
                                return;
                            }
                            // Normal path: the new balance is stored and the gained amount is
                            // shown.
                            AppPrefs.setPointCount(getJifenResponse.getJifenBalance());
                            PointGainDialog.newInstance(getJifenResponse.getJifen()).show(getChildFragmentManager(), "");
                        }
                    }
                });

    }

}

/*
 * Shows the user's point balance, three ways to earn more (a smash-egg web page, a reward video
 * and a recharge dialog), and a task list whose rows can be claimed or can open the screen that
 * completes the task. onInitFastData sets up the adapter and click handlers once. loadPointInfo
 * then runs on every resume and each time the page becomes visible, fetching the balance info and
 * the task list in parallel. Rewards from a video or a claim update the stored point count through
 * AppPrefs and animate the balance text with the shared pointAnimator. The watch-video entry is
 * hidden either by the loaded switches or by an AdVideoTimesEvent.
 */
package com.synofen.app.ui.activity.mypackage;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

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
import com.synofen.app.ui.adapter.PointTaskAdapter;
import com.synofen.app.ui.fragment.PicRewardLimitDialog;
import com.synofen.app.ui.fragment.PointGainDialog;
import com.synofen.app.widget.CustomPointView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.network.ServiceFactory;

import api.JifenApi;

import org.greenrobot.eventbus.ThreadMode;

import app.util.AdManager;
import app.util.ClickThrottle;

import android.support.annotation.NonNull;

import api.MainApi;

import user.session.AppPrefs;

public class PackagePointFragment extends BaseFragment {

    public static final String DATA_KEY = "data";

    @BindView(R.id.tv_point)
    TextView tv_point;
    @BindView(R.id.view_smash_egg)
    CustomPointView view_smash_egg;
    @BindView(R.id.view_go_recharge)
    CustomPointView view_go_recharge;
    @BindView(R.id.view_watch_video)
    CustomPointView view_watch_video;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    private ValueAnimator pointAnimator;

    private PointTaskAdapter adapter;

    public static PackagePointFragment newInstance() {
        return new PackagePointFragment();
    }


    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_package_point;
    }

    /**
     * Hides the video entry whenever an AdVideoTimesEvent arrives, whatever its content;
     * requestJifenReward posts one when the server reports the limit. The event is delivered on
     * the main thread because the handler changes a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adVideoTimesLimited(AdVideoTimesEvent event) {
        view_watch_video.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldBindEvent() {
        return true;
    }

    /**
     * Runs before any load and creates the adapter, so every later callback can assume adapter is
     * not null.
     */
    @Override
    public void onInitFastData() {
        adapter = new PointTaskAdapter();
        recyclerView.setAdapter(adapter);
        swipeRefresh.setColorSchemeResources(R.color.pink);
        swipeRefresh.setOnRefreshListener(this::loadPointInfo);
        tv_point.setOnClickListener(v -> {
        });


        // Opens the smash-egg web page using the app-wide init response; it does nothing until
        // that response and its URL list have loaded.
        view_smash_egg.setOnButtonClick(view -> {
            YmInitResponse response = MApplication.getInstance().getYmInitResponse();
            if (response == null || response.getWebUrlList() == null) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(getContext(), CommonH5Activity.class);
            intent.putExtra("intent_url", response.getWebUrlList().getSmashEggUrl());
            intent.putExtra("close_tag", true);
            intent.putExtra("NEED_IMMERSIVE", true);
            getContext().startActivity(intent);
        });
        // A tap is checked with ClickThrottle before a reward video is shown.
        view_watch_video.setOnButtonClick(view -> {
            if (ClickThrottle.isSlowClick()) {
                return;
            }

            watchAdForPoints();
        });
        // Checked with ClickThrottle.isWithinInterval over a 1000 ms window, then opens the
        // recharge dialog with both numeric arguments set to 0.
        view_go_recharge.setOnButtonClick(view -> {
            if (ClickThrottle.isWithinInterval(1000L)) {
                return;
            }

            RechargeDialogActivity.launch(getContext(), 0, 0, "充值", "");
        });

        swipeRefresh.setColorSchemeResources(R.color.pink);
        swipeRefresh.setOnRefreshListener(this::loadPointInfo);
        // Only the claim button in a row reacts. Status 0 claims the reward, and status 1 does
        // nothing. Any other status means the task is not finished, so taskType picks the screen
        // that completes it; task types not listed here do nothing.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_get) {
                // Reads the fragment's adapter field by its full name, because the lambda
                // parameter with the same name hides it.
                AllTaskBean.PrizeListBean info = PackagePointFragment.this.adapter.getItem(position);
                int type = info.getReceiveStatus();
                switch (type) {
                    //领取积分
                    case 0:
                        receiveTaskReward(info.getActivityType(), info.getId(), position);
                        break;
                    //已领取
                    case 1:
                        break;
                    //完成任务
                    default:
                        switch (info.getTaskType()) {
                            case 1: {
                                startActivity(new Intent(getContext(), LoginActivity.class));
                                break;
                            }
                            case 2:
                            {
                                watchAdForPoints();
                            }
                            break;
                            case 3:
                            {
                                openSmashEggPage();
                            }
                            break;
                            case 4:
                            case 5:
                            {
                                startActivity(new Intent(getContext(), PersonalInfoEditActivity.class));
                                break;
                            }
                            case 6:
                            case 10:
                            {
                                startActivity(new Intent(getContext(), NewRechargeActivity.class));
                                break;
                            }

                            case 7:
                            case 8:
                                openVipPage();
                                break;

                            // These task types post a PointTaskIndexEvent, each with its own three
                            // numbers, for whichever subscriber handles it, and then finish the
                            // host activity.
                            case 9:
                            case 12:
                            case 13:
                            {
                                EventBus.getDefault().post(new PointTaskIndexEvent(1, 0, 0));
                                getActivity().finish();
                                break;
                            }

                            case 11:
                            case 16:
                            {
                                EventBus.getDefault().post(new PointTaskIndexEvent(0, 1, 1));
                                getActivity().finish();
                                break;
                            }

                            case 14:
                            {
                                EventBus.getDefault().post(new PointTaskIndexEvent(0, 1, 0));
                                getActivity().finish();
                                break;
                            }

                            case 15:
                            {
                                EventBus.getDefault().post(new PointTaskIndexEvent(0, 2, 0));
                                getActivity().finish();
                                break;
                            }


                            case 17: {
                                startActivity(new Intent(mActivity, BindPhoneActivity.class));
                                break;
                            }

                            // Opens MainActivity with a select extra of 2 and a sub-select extra
                            // of 1, then finishes this activity.
                            case 18:
                            case 19:
                            case 20: {
                                startActivity(
                                        new Intent(getContext(), MainActivity.class)
                                                .putExtra("intent_select", 2)
                                                .putExtra("intent_sub_select", 1)
                                );
                                getActivity().finish();
                                break;
                            }

                        }
                }
            }
        });
    }

    /**
     * Shows the reward video for the internal point ad slot. Only a completed reward (onReward)
     * asks the server for points; an ad error is ignored.
     */
    private void watchAdForPoints() {
        AdManager.getInstance().showRewardVideo(getContext(), AppParams.getINTERNAL_REWARD_JIFEN_AD(), new AdManager.AdCallback() {
            @Override
            public void onReward() {
                requestJifenReward();
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Claims the video reward from the server. The result is dropped if the activity is gone or
     * finishing, because both outcomes show a dialog through getChildFragmentManager.
     */
    private void requestJifenReward() {

        ServiceFactory.createService(JifenApi.class)
                .getAdRewardJifen(0)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ToastObserver<GetJifenResponse>(getContext()) {
                    @Override
                    public void onNext(GetJifenResponse response) {
                        if (response == null) return;
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        if (response.getOverLimit() == 1) {//达到积分获取上限
                            PicRewardLimitDialog.newInstance(response.getLimitTimes(), false).
                                    show(getChildFragmentManager(), "");
                            // Also tells subscribers, including adVideoTimesLimited here, to hide
                            // the video entry, and skips the balance update.
                            EventBus.getDefault().post(new AdVideoTimesEvent(false));
                            return;
                        }

                        // The balance is saved even if the view has been unbound; the text
                        // animates only while tv_point is still bound.
                        AppPrefs.setPointCount(response.getJifenBalance());
                        if (tv_point != null) {
                            animatePoints(response.getJifenBalance());
                        }

                        PointGainDialog.newInstance(response.getJifen())
                                .show(getChildFragmentManager(), "");

                    }
                });
    }

    /**
     * Same navigation as the smash-egg button; task type 3 uses it.
     */
    private void openSmashEggPage() {
        YmInitResponse response = MApplication.getInstance().getYmInitResponse();
        if (response == null || response.getWebUrlList() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getContext(), CommonH5Activity.class);
        intent.putExtra("intent_url", response.getWebUrlList().getSmashEggUrl());
        intent.putExtra("close_tag", true);
        intent.putExtra("NEED_IMMERSIVE", true);
        getContext().startActivity(intent);
    }

    /**
     * Sends users who are not logged in to the login screen. Otherwise it opens the VIP web page
     * with an extra VIP flag.
     */
    private void openVipPage() {
        if (!AppPrefs.isUserLoggedIn()) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }

        YmInitResponse response = MApplication.getInstance().getYmInitResponse();
        if (response == null || response.getWebUrlList() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getContext(), CommonH5Activity.class);
        intent.putExtra("intent_url", response.getWebUrlList().getOpenVip());
        intent.putExtra("close_tag", true);
        intent.putExtra("NEED_IMMERSIVE", true);
        intent.putExtra("intent_vip_tag", true);
        getContext().startActivity(intent);
    }

    /**
     * Starts two separate requests: balance and entry info, and the task list. Only the first one
     * turns the spinner off, so the list may still be loading after the spinner stops.
     */
    private void loadPointInfo() {
        swipeRefresh.setRefreshing(true);
        ServiceFactory.createService(MainApi.class)
                .getUserJifenInfo()
                .compose(new RemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ToastObserver<UserPointInfoBean>(getContext()) {
                    @Override
                    public void onNext(@NonNull UserPointInfoBean info) {
                        if (info == null) return;
                        // A null view means the bindings were cleared before the response arrived.
                        if (view_smash_egg == null) {
                            return;
                        }

                        // The video entry needs all three conditions: a server adSwitch of 1, the
                        // ad slot enabled in AppParams, and AppPrefs allowing video. A later
                        // AdVideoTimesEvent can still hide it.
                        view_go_recharge.setVisibility(
                                MApplication.getInstance().isRechargeJifenEnabled() ? View.VISIBLE : View.GONE);
                        view_smash_egg.setVisibility(info.getDrawSwitch() == 1 ? View.VISIBLE : View.GONE);
                        view_watch_video.setVisibility(info.getAdSwitch() == 1
                                && AppParams.getAdVisible("INTERNAL_REWARD_JIFEN_AD")
                                && AppPrefs.isCanShowAdVideo() ? View.VISIBLE : View.GONE);


                        if (info != null) {

                            animatePoints(info.getBalance());
                            tv_desc.setText(info.getDesc());
                            view_smash_egg.setPoint(info.getDrawDesc());
                            view_smash_egg.setDesc("参与砸蛋");
                            view_watch_video.setDesc("观看视频");
                            view_watch_video.setPoint(info.getAdDesc());
                            view_go_recharge.setDesc("充值");
                            view_go_recharge.setPoint("积分多充多送");

                        }

                        swipeRefresh.setRefreshing(false);

                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                        if (swipeRefresh != null) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                });


        ServiceFactory.createService(MainApi.class)
                .getActivityTaskInfo(1)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ToastObserver<AllTaskBean>(getContext()) {
                    @Override
                    public void onNext(@NonNull AllTaskBean info) {
                        if (recyclerView == null || null == info) {
                            return;
                        }


                        // Replaces the whole list on every load, so the server's state overwrites
                        // any receiveStatus that receiveTaskReward changed locally.
                        adapter.setNewData(info.getPrizeList());
                    }


                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);

                    }
                });
    }


    @Override
    public void onInitLazyData() {

    }

    /**
     * Reloads on every resume, so the balance and tasks are fresh after returning from a task
     * screen, a recharge or a video.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadPointInfo();
    }

    /**
     * Can be called before the view exists. The recyclerView check skips the load until the view
     * is bound, and onResume handles the first load.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (recyclerView != null) {
                loadPointInfo();
            }
        }
    }

    /**
     * Claims the reward for the task with this id. On success, the dialog shows the amount of the
     * first prize in the response.
     */
    private void receiveTaskReward(int type, int id, int position) {
        ServiceFactory.createService(MainApi.class)
                .receiveTaskRewards(1, id)
                .compose(new RemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ToastObserver<GetRewardBean>(getContext()) {
                    @Override
                    public void onNext(@NonNull GetRewardBean info) {
                        if (info == null || tv_point == null) {
                            return;
                        }

                        // The server balance is shown directly. The row is marked received (status
                        // 1) locally instead of reloading the list; the row is found again by id,
                        // as a reload may have replaced the list since the click.
                        tv_point.setText(String.valueOf(info.getPointBalance()));
                        AppPrefs.setPointCount(info.getPointBalance());
                        for (int j = 0; j < adapter.getData().size(); j++) {
                            AllTaskBean.PrizeListBean item = adapter.getData().get(j);
                            if (item.getId() == id) {
                                item.setReceiveStatus(1);
                                adapter.notifyItemChanged(j);
                                break;
                            }
                        }
                        ReceivePointDialog.newInstance(info.getPrizeList().get(0).getNum()).show(getChildFragmentManager(), "");
                    }


                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);

                    }
                });
    }

    /**
     * Counts the balance text up from 0 to point. A balance of zero or less is shown as 0 with no
     * animation.
     */
    private void animatePoints(final Integer point) {
        if (tv_point == null) {
            return;
        }

        if (point <= 0) {
            tv_point.setText(String.valueOf(0));
        } else {
            // The same animator is reused; setObjectValues gives it a new target on later calls.
            if (pointAnimator == null) {
                pointAnimator = ValueAnimator.ofFloat(0f, point * 1.f);
                pointAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            } else {
                pointAnimator.setObjectValues(0f, point * 1.f);
            }
            // The duration grows with the number of digits, at 160 ms per digit: 2500 has 4
            // digits, so it runs for 640 ms.
            pointAnimator.setDuration(point.toString().length() * 160);
            // Removes the old listeners so a closure holding an earlier target no longer writes
            // the text.
            pointAnimator.removeAllUpdateListeners();
            pointAnimator.addUpdateListener(animation -> {
                if (tv_point == null) {
                    return;
                }

                // The number comes from the fraction, not from the animated value: at fraction 0.5
                // toward 2500 it shows 1250, cut down to an int.
                float value = animation.getAnimatedFraction();
                int curPoint = (int) (value * point);
                tv_point.setText(String.valueOf(curPoint));

            });
            pointAnimator.start();
        }
    }
}

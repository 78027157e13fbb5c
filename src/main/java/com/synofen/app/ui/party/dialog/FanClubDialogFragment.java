/*
 * Shows a bottom-anchored fan club panel for one member: it reads the member id and scene from the
 * arguments, fetches club info from the remote API, and fills the name, rank, level progress and
 * task list from the response. The response is kept in clubInfo, and the rank page, member list
 * and rule page do not open until it has arrived. Tapping an unfinished task or completing a
 * confirmed leave request closes the panel and reports through the optional
 * OnFanClubActionListener.
 */
package com.synofen.app.ui.party.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.FanClubInfoResponse;
import com.synofen.app.nim.common.ui.widget.CustomLinearLayoutManager;
import com.synofen.app.ui.party.adapter.FanClubTaskAdapter;
import com.synofen.app.ui.party.ui.MyFansClubActivity;
import com.synofen.app.widget.YmCommon4Dialog;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.net2.ApiClients;
import api2.ApiService;
import app.ui.identity.FanClubOperatePopup;
import app.util.ClickThrottle;
import app.util.ImageUtils;
import app.util.ScreenUtils;
import app.util.NumberFormatUtils;
import com.synofen.app.bean.ymresponse.BaseResponse2;

public class FanClubDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_club_name)
    public TextView mTvClubName;
    @BindView(R.id.iv_edit)
    public ImageView mIvEdit;
    @BindView(R.id.tv_edit_name)
    public TextView mTvEditName;
    @BindView(R.id.tv_fans_count)
    public TextView mTvFansCount;
    @BindView(R.id.tv_club_member)
    public TextView mTvClubMember;
    @BindView(R.id.tv_fans_rank)
    public TextView mTvFansRank;
    @BindView(R.id.tv_rank_difference)
    public TextView mTvRankDifference;
    @BindView(R.id.rl_fans_rank)
    public RelativeLayout mRlFansRank;
    @BindView(R.id.iv_banner)
    public ImageView mIvBanner;
    @BindView(R.id.tv_club_level)
    public TextView mTvClubLevel;
    @BindView(R.id.tv_level_up_value)
    public TextView mTvLevelUpValue;
    @BindView(R.id.pb_level_up_value)
    public ProgressBar mPbLevelUpValue;
    @BindView(R.id.tv_my_rank)
    public TextView mTvMyRank;
    @BindView(R.id.rv_task)
    public RecyclerView mRvTask;

    /**
     * Member whose club is shown; read from the "mid" argument in initData, sent with both API
     * calls and appended to rank URLs, and left at 0 when no arguments were set.
     */
    public int memberId;
    /**
     * Read from the "scene" argument and used only as a query parameter on the rank URL.
     */
    public int scene;
    /**
     * Null until the loadClubInfo response arrives; every handler that needs club data checks it
     * first.
     */
    public FanClubInfoResponse clubInfo;
    public FanClubTaskAdapter taskAdapter;
    /**
     * Optional; every call site checks it for null before notifying.
     */
    public OnFanClubActionListener listener;

    /**
     * Callbacks that run after the panel has already dismissed itself: onClubLeft after the leave
     * request returns a result, and onTaskAction when an unfinished task's button is tapped,
     * carrying the task's redirect type and gift id along with the member id.
     */
    public interface OnFanClubActionListener {

        void onClubLeft();

        void onTaskAction(int type, int memberId, int giftId);
    }

    public void setListener(OnFanClubActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fan_club;
    }

    @Override
    public int getDialogHeight() {
        // The web dialogs opened in showH5Dialog are given this same 508dp height.
        return ScreenUtils.dp2px(508);
    }

    @Override
    public boolean isBottomSide() {
        return true;
    }

    @Override
    public void initView() {
        // The banner width is the screen width minus 40dp; if dp2px(40) gives 120 on a
        // 1080-pixel-wide screen, the banner is 960 pixels wide, and ImageUtils sizes the view
        // from that width together with 335 and 48.
        int marginPx = ScreenUtils.dp2px(40);
        int bannerWidth = ScreenUtils.getScreenWidth(getContext()) - marginPx;
        ImageUtils.setViewByWidth(mIvBanner, 335, 48, bannerWidth);
        taskAdapter = new FanClubTaskAdapter();
        mRvTask.setLayoutManager(new CustomLinearLayoutManager(getContext(), false));
        mRvTask.setAdapter(taskAdapter);
        // The request starts only after the list and adapter exist, because the response handler
        // writes the tasks into taskAdapter.
        loadClubInfo();
        taskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Only the task button reacts; taps on other child views of a task row are
                // ignored.
                if (id == R.id.iv_do_task) {
                    FanClubInfoResponse.TaskListBean taskInfo = (FanClubInfoResponse.TaskListBean) adapter.getData().get(position);
                    // A task whose complete flag is 1 is left as it is, with no dismissal and no
                    // callback.
                    if (taskInfo.getTaskComplete() == 1) {
                        return;
                    }
                    // The state-loss variant is used so that dismissing does not throw if the
                    // fragment's state has already been saved.
                    dismissAllowingStateLoss();
                    if (null != listener) {
                        listener.onTaskAction(taskInfo.getRedirectType(), memberId, taskInfo.getRedirectGift());
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            // getInt returns 0 for a missing key, so an absent "mid" or "scene" leaves the value
            // at 0.
            memberId = arguments.getInt("mid");
            scene = arguments.getInt("scene");
        }
    }

    @OnClick({R.id.iv_banner, R.id.rl_fans_rank, R.id.ll_club_name, R.id.tv_club_member, R.id.tv_edit_name})
    public void onViewClicked(View view) {
        // The shared throttle drops rapid repeat taps on all of these views.
        if (ClickThrottle.isFastClick()) return;
        switch (view.getId()) {
            case R.id.ll_club_name:
                showClubMenu(view);
                break;
            case R.id.tv_club_member:
                showMemberDialog();
                break;
            case R.id.iv_banner:
            case R.id.rl_fans_rank:
                // The banner and the rank row open the same rank page, and only after a non-empty
                // rank URL has been loaded.
                if (clubInfo != null && !TextUtils.isEmpty(clubInfo.getRenqiRankUrl())) {
                    String renqiRankUrl = clubInfo.getRenqiRankUrl();
                    // Appends with "&" when the URL already has a query and starts one with "?"
                    // otherwise; for example, "/rank" with member 12 and scene 3 becomes
                    // "/rank?mid=12&scene=3", while "/rank?t=1" becomes
                    // "/rank?t=1&mid=12&scene=3".
                    if (renqiRankUrl.contains("?")) {

                        renqiRankUrl += "&mid=" + memberId + "&scene=" + scene;
                    } else {
                        renqiRankUrl += "?mid=" + memberId + "&scene=" + scene;
                    }
                    showH5Dialog(renqiRankUrl, true);
                }
                break;
        }
    }

    private void loadClubInfo() {
        ApiClients.createYmApiService(ApiService.class)
                .getFensGroupIndex(memberId)
                .compose(new YmRemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<FanClubInfoResponse>(getContext()) {
                    @Override
                    public void onCatchNext(FanClubInfoResponse fanClubInfoResponse) throws Exception {
                        // A null response leaves clubInfo and every view unchanged.
                        if (null != fanClubInfoResponse) {
                            clubInfo = fanClubInfoResponse;
                            mTvClubName.setText(fanClubInfoResponse.getFensGroupName());
                            mTvFansCount.setText(String.valueOf(fanClubInfoResponse.getMemberAmt()));
                            mTvEditName.setText(fanClubInfoResponse.getModelName() + "的粉丝团");
                            mIvEdit.setVisibility(View.GONE);
                            String rankText;
                            // A rank of 0 or below shows a no-rank label, ranks above 100 are
                            // shown as 100+, and ranks 1 to 100 show the exact place.
                            if (fanClubInfoResponse.getCurrentRank() <= 0) {
                                rankText = "暂无排名";
                            } else if (fanClubInfoResponse.getCurrentRank() > 100) {
                                rankText = "人气粉丝榜" + "100+名";
                            } else {
                                rankText = "人气粉丝榜" + fanClubInfoResponse.getCurrentRank() + "名";
                            }
                            mTvFansRank.setText(rankText);
                            String differenceText;
                            // The gap text has three wordings: above 100 it is the gap to getting
                            // onto the list, at rank 1 it is the lead over second place, and at
                            // every other rank, including 0 or below, it is the gap to the place
                            // above. NeedRenQi goes through formatWanDecimal in every case.
                            if (fanClubInfoResponse.getCurrentRank() > 100) {
                                differenceText = "距上榜差" + NumberFormatUtils.formatWanDecimal((double) fanClubInfoResponse.getNeedRenQi()) + "人气值";
                            } else if (fanClubInfoResponse.getCurrentRank() == 1) {
                                differenceText = "第二名还差" + NumberFormatUtils.formatWanDecimal((double) fanClubInfoResponse.getNeedRenQi()) + "人气值赶超";
                            } else {
                                differenceText = "距离上一名还差" + NumberFormatUtils.formatWanDecimal((double) fanClubInfoResponse.getNeedRenQi()) + "人气值";
                            }
                            mTvRankDifference.setText(differenceText);
                            mTvClubLevel.setText("Lv" + fanClubInfoResponse.getCurrentLevel());
                            // Experience at or above the maximum shows a max-level label;
                            // otherwise the text gives the remaining experience and the next
                            // level, so level 3 with 30 of 80 needs 50 to reach Lv4.
                            if (fanClubInfoResponse.getCurrentEx() >= fanClubInfoResponse.getMaxEx()) {
                                mTvLevelUpValue.setText("已满级");
                            }else {
                                mTvLevelUpValue.setText("还需" + (fanClubInfoResponse.getMaxEx() - fanClubInfoResponse.getCurrentEx()) + "经验升到Lv" + (fanClubInfoResponse.getCurrentLevel() + 1));
                            }
                            // Integer arithmetic truncates the percentage: 30 of 80 gives 3000 /
                            // 80 = 37, while dividing first would give 30 / 80 = 0 and a bar that
                            // stays empty.
                            mPbLevelUpValue.setProgress(100 * fanClubInfoResponse.getCurrentEx() / fanClubInfoResponse.getMaxEx());
                            mTvMyRank.setText(String.valueOf(fanClubInfoResponse.getUserRank()));
                            // A null or empty task list keeps whatever the adapter already holds.
                            if (fanClubInfoResponse.getTaskList() != null && !fanClubInfoResponse.getTaskList().isEmpty()) {
                                taskAdapter.setNewData(fanClubInfoResponse.getTaskList());
                            }

                        }
                    }
                });
    }

    private void showClubMenu(View view) {
        FanClubOperatePopup operatePopup = new FanClubOperatePopup(getContext(), false);
        operatePopup.setListener(new FanClubOperatePopup.FanClubOperateListener() {
            @Override
            public void onOperateSelected(int operateId) {

                // Menu choices go through the same throttle as the panel's own clicks.
                if(ClickThrottle.isFastClick()) return;
                switch (operateId) {
                    // Option 1 closes the panel and opens MyFansClubActivity, unless the host
                    // activity already is that screen.
                    case 1:
                        dismissAllowingStateLoss();
                        if(!(getActivity() instanceof MyFansClubActivity)){
                            startActivity(new Intent(getContext(), MyFansClubActivity.class));
                        }
                        break;
                    // Option 2 opens the rule page, and only once club info has been loaded.
                    case 2:
                        if (null != clubInfo) {
                            showH5Dialog(clubInfo.getRuleUrl(), false);
                        }
                        break;
                    // Option 4 asks for confirmation first, and only the right button goes on to
                    // quitClub; the left button and dismissal do nothing. Any other option id is
                    // ignored.
                    case 4:
                        new YmCommon4Dialog.Builder(getContext())
                                .setTitle("退出粉丝团")
                                .setDesc("退出粉丝团，将会重置等级经验，确定要退出吗？")
                                .setRightText("确定")
                                .setListener(new YmCommon4Dialog.ActionListener() {
                                    @Override
                                    public void onLeftClick() {

                                    }

                                    @Override
                                    public void onRightClick() {

                                        quitClub();
                                    }

                                    @Override
                                    public void onDismiss() {

                                    }
                                })
                                .create()
                                .show();
                        break;
                }
            }
        });
        // The popup is anchored to the tapped club-name row and shifted by -20dp and -12dp.
        operatePopup.show(view, -ScreenUtils.dp2px(20), -ScreenUtils.dp2px(12));
    }

    private void showMemberDialog() {
        // The member dialog needs the model name from clubInfo, so nothing opens before the data
        // has loaded.
        if(null == clubInfo) return;
        FanClubMemberDialogFragment fragment = new FanClubMemberDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("mid", memberId);
        bundle.putString("model_name", clubInfo.getModelName());
        fragment.setArguments(bundle);
        // The dialog is shown through the host activity's fragment manager, not through this
        // fragment's child manager.
        fragment.show(getActivity().getSupportFragmentManager(), "fanClubMemberDialogFragment");
    }


    /**
     * Calls the leave endpoint under the same lifecycle binding as loadClubInfo; when a result
     * arrives, the panel closes and onClubLeft is called.
     */
    private void quitClub() {
        ApiClients.createYmApiService(ApiService.class)
                .leaveFensGroup(memberId)
                .compose(new YmRemoteTransformer<>(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<BaseResponse2>(getContext()) {
                    @Override
                    public void onCatchNext(BaseResponse2 baseResponse2) throws Exception {
                        dismissAllowingStateLoss();
                        if (null != listener) {
                            listener.onClubLeft();
                        }
                    }
                });
    }

    private void showH5Dialog(String url, boolean hasShare) {
        // Opens the page at the same 508dp height as this panel, through the host activity's
        // fragment manager under a fixed tag.
        CommonH5Dialog.newInstance(url, ScreenUtils.dp2px(508), 0).show(getActivity().getSupportFragmentManager(), "FanClubH5DialogFragment");
    }


}

/*
 * Dialog shown when a points-priced picture set (contentType 1) or video (any other type) must be
 * unlocked before it can be collected. It compares the required points with the balance cached in
 * AppPrefs and switches its two buttons accordingly. With enough points, the left button dismisses
 * the dialog and the right one unlocks through the server. Without enough, the left button plays a
 * reward ad and the right one opens MyPackageActivity. An ad reward asks the server for points,
 * stores the new balance and reruns updateViews, so the dialog can move to the unlock state
 * without reopening.
 */
package com.synofen.app.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseDialog;
import com.synofen.app.base.net.exception.ErrorException;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.AppParams;
import com.synofen.app.bean.UnlockPointBean;
import com.synofen.app.bean.eventbus.AdVideoTimesEvent;
import com.synofen.app.bean.response.GetJifenResponse;
import com.synofen.app.db.help.PurchasedStateHelper;
import com.synofen.app.ui.activity.RechargeDialogActivity;
import com.synofen.app.ui.activity.mypackage.MyPackageActivity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import org.greenrobot.eventbus.EventBus;

import api.JifenApi;
import api.MainApi;

import app.util.ClickThrottle;
import app.util.AdManager;
import app.util.ScreenUtils;
import app.network.ServiceFactory;

import app.util.ScreenSizeUtils;

import user.session.AppPrefs;

import android.support.annotation.NonNull;

public class PointCollectDialog extends BaseDialog {
    /**
     * Recomputed by every updateViews call; both click handlers branch on it when tapped.
     */
    public boolean canUnlock;
    /**
     * Selects the normal variant: the ad key, the ad-visibility key, the reward request flag (1
     * versus 0) and the limit dialog mode all follow it, and it hides the package button when
     * points are short.
     */
    public boolean isNormal = false;

    public int point;
    public int contentType;
    public int contentId;

    public TextView titleView;
    public TextView needPointView;
    public TextView hasPointView;
    public TextView leftVideoView;
    public TextView leftPointView;
    public TextView rightOpenView;
    public TextView rightTaskView;
    public LinearLayout rechargeLayout;
    public LinearLayout pointNotEnoughLayout;
    public LinearLayout adLayout;
    public LinearLayout packageLayout;

    public static PointCollectDialog newInstance(int point, int contentType, int contentId, boolean isNormal) {
        Bundle bundle = new Bundle();
        bundle.putInt("point", point);
        bundle.putInt("contentType", contentType);
        bundle.putInt("contentId", contentId);
        bundle.putBoolean("isNormal", isNormal);
        PointCollectDialog pointCollectDialog = new PointCollectDialog();
        pointCollectDialog.setArguments(bundle);
        return pointCollectDialog;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_point_collect;
    }

    @Override
    public void onViewReady(View view) {
        // The fields are filled from the arguments here, so they hold defaults until onViewReady
        // runs.
        point = getArguments().getInt("point");
        contentId = getArguments().getInt("contentId");
        contentType = getArguments().getInt("contentType");
        isNormal = getArguments().getBoolean("isNormal", false);

        titleView = view.findViewById(R.id.tv_title);
        needPointView = view.findViewById(R.id.tv_need_point);
        hasPointView = view.findViewById(R.id.tv_has_point);

        leftVideoView = view.findViewById(R.id.tv_left_video);
        leftPointView = view.findViewById(R.id.tv_left_point);
        rightOpenView = view.findViewById(R.id.tv_right_open);
        rightTaskView = view.findViewById(R.id.tv_right_task);
        rechargeLayout = view.findViewById(R.id.ll_go_recharge);
        pointNotEnoughLayout = view.findViewById(R.id.ll_point_not_enough);
        adLayout = view.findViewById(R.id.ll1);
        packageLayout = view.findViewById(R.id.ll2);
        //点击跳转充值
        rechargeLayout.setVisibility(MApplication.getInstance().isRechargeJifenEnabled() ? View.VISIBLE : View.GONE);
        // The listeners below read canUnlock at tap time, so they follow any later updateViews
        // call.
        updateViews();

        rechargeLayout.setOnClickListener(v -> {
            RechargeDialogActivity.launch(getContext(), 0, 0, "充值", "");
            dismissIfShowing();
        });
        adLayout.setOnClickListener(v -> {
            if (canUnlock) {
                dismissIfShowing();
            } else {
                // When ClickThrottle.isSlowClick() reports true, the tap is ignored and no ad is
                // requested.
                if (ClickThrottle.isSlowClick()) {
                    return;
                }
                showRewardAd();
            }
        });
        packageLayout.setOnClickListener(v -> {
            if (canUnlock) {
                unlockContent();
            } else {
                MyPackageActivity.start(getContext(), 3, true);
                dismissIfShowing();
            }
        });
    }

    /**
     * Content type 1 picks one of the picture reward ad keys by isNormal; every other type uses
     * the video key.
     */
    private String getAdKey() {
        if (contentType == 1) {
            return isNormal ? AppParams.getNORMAL_INTERNAL_RECOMMEND_REWARD_JIFEN_AD() : AppParams.getINTERNAL_PIC_REWARD_JIFEN_AD();
        }
        return AppParams.getINTERNAL_VIDEO_REWARD_JIFEN_AD();
    }

    private boolean isAdVisible() {
        return contentType == 1 ?
                AppParams.getAdVisible(isNormal ? "NORMAL_INTERNAL_PIC_REWARD_JIFEN_AD" : "INTERNAL_PIC_REWARD_JIFEN_AD") :
                AppParams.getAdVisible("INTERNAL_VIDEO_REWARD_JIFEN_AD");
    }

    private void updateViews() {
        // The comparison is inclusive: needing 30 points with a balance of 30 allows unlocking,
        // while a balance of 29 does not.
        canUnlock = point <= AppPrefs.getPointCount();
        needPointView.setText("所需积分: " + point + "分");
        hasPointView.setText("剩余积分: " + AppPrefs.getPointCount() + "分");
        // adLayout's visibility is set only in the short-of-points branch, so here it keeps
        // whatever visibility it had and acts as the dismiss button.
        if (canUnlock) {
            leftVideoView.setText("再想想");
            leftPointView.setVisibility(View.GONE); //隐藏积分广告
            packageLayout.setVisibility(View.VISIBLE);
            rightOpenView.setText("立即解锁");
            rightTaskView.setVisibility(View.GONE);
            pointNotEnoughLayout.setVisibility(View.GONE);
            titleView.setText("未购买的积分作品无法收藏\n是否立即解锁");
        } else {
            //点击获得积分
            boolean tempVisible = isAdVisible() && AppPrefs.checkCanShowAdVideo(isNormal);
            adLayout.setVisibility(tempVisible ? View.VISIBLE : View.GONE);
            leftVideoView.setText("看视频");
            leftPointView.setTextColor(Color.parseColor("#FFFFFFFF"));
            leftPointView.setVisibility(View.VISIBLE);
            leftPointView.setText(MApplication.getInstance().getInitResponse().getAdDesc());
            rightOpenView.setText("任务获得");
            rightTaskView.setVisibility(View.VISIBLE);
            rightTaskView.setText("点击查看任务");
            pointNotEnoughLayout.setVisibility(View.VISIBLE);
            titleView.setText("未购买的积分作品无法收藏");
            if (isNormal) {
                packageLayout.setVisibility(View.GONE);
            }
        }
    }

    private void requestReward() {
        ServiceFactory.createService(JifenApi.class)
                .getAdReward(isNormal ? 1 : 0)
                .compose(new RemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ToastObserver<GetJifenResponse>(getContext()) {
                    @Override
                    public void onNext(GetJifenResponse getJifenResponse) {
                        // The dialogs below need a live activity's fragment manager, so nothing is
                        // shown once the activity is gone or finishing.
                        if (getJifenResponse != null && getActivity() != null && !getActivity().isFinishing()) {
                            // overLimit 1 means the cap was hit: the limit dialog shows the cap
                            // from the response, the ad button is hidden and an AdVideoTimesEvent
                            // is posted.
                            if (getJifenResponse.getOverLimit() == 1) {//观看次数上限
                                PicRewardLimitDialog.newInstance(getJifenResponse.getLimitTimes(), isNormal).show(getActivity().getSupportFragmentManager(), "");
                                adLayout.setVisibility(View.GONE);

                                //当前观看数量
                                EventBus.getDefault().post(new AdVideoTimesEvent(isNormal));
                            } else {
                                // Otherwise, the server's balance replaces the cached one, the
                                // gain dialog shows the awarded amount, and updateViews may switch
                                // the dialog to the unlock state.
                                AppPrefs.setPointCount(getJifenResponse.getJifenBalance());
                                PointGainDialog.newInstance(getJifenResponse.getJifen()).show(getActivity().getSupportFragmentManager(), "");
                                updateViews();
                            }
                        }
                    }

                });
    }

    private void showRewardAd() {
        AdManager.getInstance().showRewardVideo(
                getContext(),
                getAdKey(),
                new AdManager.AdCallback() {
                    @Override
                    public void onReward() {
                        // Points are requested only after the ad reports a reward; onError does
                        // nothing and leaves the dialog as it was.
                        requestReward();
                    }

                    @Override
                    public void onError() {

                    }
                }
        );
    }

    /**
     * This request is not bound to the fragment lifecycle. The follow-up dialog uses the fragment
     * manager obtained by casting the context, so the host must be an AppCompatActivity.
     */
    private void unlockContent() {
        ServiceFactory.createService(MainApi.class)
                .unlockContentByPoints(contentId, contentType, 0)
                .compose(new RemoteTransformer(getContext()))
                .subscribe(new ToastObserver<UnlockPointBean>(getContext()) {
                    @Override
                    public void onNext(@NonNull UnlockPointBean unlockPointBean) {
                        FragmentManager supportFragmentManager = ((AppCompatActivity) getContext()).getSupportFragmentManager();
                        // A jifenEnough of 0 changes nothing, and other values are ignored. A
                        // value of 1 records the purchase locally, shows the confirmation,
                        // subtracts the price from the cached balance (a balance of 50 with a
                        // price of 30 leaves 20) and reports success through setResult.
                        switch (unlockPointBean.getJifenEnough()) {
                            case 0:
                                break;
                            case 1:
                                PurchasedStateHelper.getInstance().addPurchased(contentType, contentId);
                                PointGalleyGainDialog.newInstance(contentType).show(supportFragmentManager, "");
                                AppPrefs.setPointCount(AppPrefs.getPointCount() - point);
                                setResult("success");
                                break;

                        }
                    }

                    @Override
                    public void onError(ErrorException e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public int getWidth() {
        // The width leaves 36dp of margin on each side.
        return ScreenSizeUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(72.0F);
    }
}

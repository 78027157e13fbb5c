/*
 * Shows the user how many points they still need and offers up to three ways to get them: a reward
 * video, a recharge screen and MyPackageActivity. newInstance packs the point count, ad switch, ad
 * text, ad id and picture flag into arguments. onViewReady reads these arguments, decides which
 * options are visible and wires their clicks. A video tap runs loadRewardAd, and on reward
 * requestJifenReward asks the server for points. The reply either shows a limit dialog and hides
 * the video option, or saves the new balance, closes this dialog and shows a gain dialog.
 */
package com.synofen.app.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.JifenApi;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseDialog;
import com.synofen.app.base.net.observer.ToastObserver;
import com.synofen.app.base.net.transformer.RemoteTransformer;
import com.synofen.app.bean.AppParams;
import com.synofen.app.bean.eventbus.AdVideoTimesEvent;
import com.synofen.app.bean.response.GetJifenResponse;
import app.network.ServiceFactory;
import com.synofen.app.ui.activity.RechargeDialogActivity;
import com.synofen.app.ui.activity.mypackage.MyPackageActivity;
import app.util.AdManager;
import app.util.ClickThrottle;
import app.util.ScreenUtils;
import user.session.AppPrefs;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.util.ScreenSizeUtils;

import org.greenrobot.eventbus.EventBus;

public class PointLimitHintDialog extends BaseDialog {

    public static final String KEY_DATA = "data";
    public static final String KEY_AD_SWITCH= "adSwitch";
    public static final String KEY_AD_DESC= "adDesc";
    public static final String KEY_AD_ID = "AdId";
    public static final String KEY_NORMAL_PIC = "NORMAL_PIC";
    /**
     * Reloaded from the arguments each time getHintText runs; holds the point count placed in the
     * hint text.
     */
    public int jifen;
    /**
     * Set in onViewReady from the arguments; it is sent to the server as 1 or 0 and hides the task
     * option when true.
     */
    public boolean normalPic;
    public String adId;
    public TextView tvDesc;
    public TextView tvVideoDesc;
    public LinearLayout llWatchVideo;
    public LinearLayout llGoRecharge;
    public LinearLayout llDoTask;

    /**
     * Passes the fixed values 3 and true to the package screen, then closes this dialog so it does
     * not stay behind the new screen.
     */
    private void openMyPackage() {
        MyPackageActivity.start(getContext(), 3, true);
        dismissIfShowing();
    }

    private String getHintText() {
        // The count comes from the arguments, not a field, so the text always matches what
        // newInstance was given; with data 50 the number 50 sits between the two fixed text
        // segments.
        jifen = getArguments().getInt(KEY_DATA);
        String sb = "\u8fd8\u9700\u8981" +
                jifen +
                "\u79ef\u5206\u6c38\u4e45\u89e3\u9501\u8be5\u56fe\u96c6\n" +
                "\u4ee5\u4e0b\u65b9\u5f0f\u53ef\u83b7\u5f97\u79ef\u5206";
        return sb;
    }

    private void openRecharge() {
        // Opens the recharge activity with fixed zero values and an empty last argument, then
        // closes this dialog.
        RechargeDialogActivity.launch(getContext(), 0, 0, "\u5145\u503c", "");
        dismissIfShowing();
    }

    private void onWatchVideoClick() {
        // A fast repeat tap returns here, so one burst of taps cannot start several ad loads.
        if (ClickThrottle.isSlowClick()) return;

        loadRewardAd();
    }

    private void requestJifenReward() {
        // bindUntilEvent(DESTROY) drops the reply if this fragment is destroyed before it arrives.
        ServiceFactory.createService(JifenApi.class)
                .getJifen(normalPic ? 1 : 0)
                .compose(new RemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ToastObserver<GetJifenResponse>(getContext()) {

                    @Override
                    public void onNext(GetJifenResponse response) {
                        if (response == null) {
                            return;
                        }
                        // Both branches need the activity's fragment manager, so a reply that
                        // arrives for a missing or finishing activity is ignored.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // When the server reports the limit, this dialog stays open. The limit
                        // dialog is shown, AdVideoTimesEvent tells subscribers that the video
                        // count changed for this picture type, and the video option is hidden so
                        // it cannot be tapped again.
                        if (response.getOverLimit() == 1) {
                            PicRewardLimitDialog.newInstance(response.getLimitTimes(), normalPic)
                                    .show(getActivity().getSupportFragmentManager(), "");
                            EventBus.getDefault().post(new AdVideoTimesEvent(normalPic));
                            llWatchVideo.setVisibility(View.GONE);
                        } else {
                            // The returned balance is stored locally before this dialog closes and
                            // the gained amount is shown.
                            AppPrefs.setPointCount(response.getJifenBalance());
                            dismissIfShowing();
                            PointGainDialog.newInstance(response.getJifen())
                                    .show(getActivity().getSupportFragmentManager(), "");
                        }
                    }
                });
    }

    private void loadRewardAd() {
        AdManager.getInstance().showRewardVideo(getContext(), adId, new AdManager.AdCallback() {
            @Override
            public void onReward() {
               // Points are requested only after the ad reports a reward; onError is empty, so a
               // failed ad leaves the dialog as it was.
               requestJifenReward();
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public int getWidth() {
        // The width is the screen width minus 72dp, 36dp on each side; at density 3 on a 1080px
        // screen this gives 1080 - 216 = 864px.
        return ScreenSizeUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(72.0F);
    }

    /**
     * This is the way to create the dialog: onViewReady reads every value back from these argument
     * keys.
     */
    public static PointLimitHintDialog newInstance(int data, boolean adSwitch, String adDesc, String adId,  boolean normalPic) {
        Bundle args = new Bundle();
        args.putInt(KEY_DATA, data);
        args.putBoolean(KEY_AD_SWITCH, adSwitch);
        args.putString(KEY_AD_DESC, adDesc);
        args.putString(KEY_AD_ID, adId);
        args.putBoolean(KEY_NORMAL_PIC, normalPic);
        PointLimitHintDialog fragment = new PointLimitHintDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_point_limit_hint;
    }

    @Override
    public void onViewReady(View v) {
        // adId and normalPic must be set here because loadRewardAd and requestJifenReward read
        // them later.
        adId = getArguments().getString(KEY_AD_ID);
        normalPic = getArguments().getBoolean(KEY_NORMAL_PIC);
        tvDesc = v.findViewById(R.id.tv_desc);
        tvVideoDesc = v.findViewById(R.id.tv_video_desc);
        llWatchVideo = v.findViewById(R.id.ll_watch_video);
        llGoRecharge = v.findViewById(R.id.ll_go_recharge);
        llDoTask = v.findViewById(R.id.ll_do_task);
        llDoTask.setVisibility(normalPic ? View.GONE : View.VISIBLE);

        tvDesc.setText(getHintText());
        tvVideoDesc.setText(getArguments().getString(KEY_AD_DESC));
        // The video option is shown only when all three checks pass: the argument switch (false if
        // absent), the remote ad flag for this key, and the local per-type check.
        llWatchVideo.setVisibility(getArguments().getBoolean(KEY_AD_SWITCH, false) && AppParams.getAdVisible("INTERNAL_REWARD_JIFEN_AD") && AppPrefs.checkCanShowAdVideo(normalPic) ? View.VISIBLE : View.GONE);
        // Listeners are attached even to hidden options; a GONE view receives no taps.
        llGoRecharge.setVisibility(MApplication.getInstance().isRechargeJifenEnabled() ? View.VISIBLE : View.GONE);
        llGoRecharge.setOnClickListener(v1 -> openRecharge());
        llDoTask.setOnClickListener(v1 -> openMyPackage());
        llWatchVideo.setOnClickListener(v1 -> onWatchVideoClick());
    }
}

/*
 * Shows a 284dp bottom sheet that offers to join one member's fan club. initData fills the fields
 * from the arguments, and initView shows them. One click handler serves four views. A join tap
 * sends joinFensGroup(memberId, scene). On success it saves the returned balance in AppPrefs,
 * calls the optional JoinListener, opens FanClubDialogFragment unless told not to, and closes.
 * Error code 256 opens RechargeDialogActivity instead. The member and rule taps open
 * FanClubMemberDialogFragment and CommonH5Dialog on the host activity's fragment manager.
 */
package com.synofen.app.ui.party.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.JoinFensGroupResponse;
import com.synofen.app.ui.activity.RechargeDialogActivity;
import com.opensource.svgaplayer.SVGAImageView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import app.core.ImageLoader2;
import app.net2.ApiClients;
import api2.ApiService;
import app.util.ClickThrottle;
import app.util.DensityUtils;
import app.util.NumberFormatUtils;
import app.util.SvgaPlayHelper;
import user.session.AppPrefs;

public class FanClubJoinDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tv_name_and_count)
    public TextView mTvNameAndCount;
    @BindView(R.id.tv_welcome)
    public TextView mTvWelcome;
    @BindView(R.id.riv_avatar)
    public RoundedImageView mRivAvatar;
    @BindView(R.id.siv_avatar_circle)
    public SVGAImageView mSivAvatarCircle;

    /**
     * Sent with the join request and passed as "mid" to both follow-up dialogs.
     */
    public int memberId;
    public String idolName;
    public int memberCount;
    public String ruleUrl;
    public String welcomeText;
    public String avatarUrl;
    public String avatarCircleUrl;

    /**
     * Optional and set through setJoinListener; it is called only after a successful join.
     */
    public JoinListener joinListener;

    /**
     * Stays true when the argument is missing, because initData passes true as the getBoolean
     * default.
     */
    public boolean showFanClubAfterJoin = true;

    /**
     * Sent with the join request and used on error 256 to pick the recharge type: scene 0 or 3
     * gives 401, and any other scene gives 0.
     */
    public int scene;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fan_club_join;
    }

    @Override
    public boolean isBottomSide() {
        return true;
    }

    @Override
    public int getDialogHeight() {
        return DensityUtils.dp2px(284);
    }

    @Override
    public void initView() {
        ImageLoader2.with(mRivAvatar)
                .load(avatarUrl)
                .placeholder(R.mipmap.default_avatar)
                .into(mRivAvatar);
        // The ring animation loads only when a ring path is given. The path is appended to the
        // AppPrefs gift animation prefix, and the host activity is cast to BaseActivity, so it
        // must be one.
        if (!TextUtils.isEmpty(avatarCircleUrl)) {
            SvgaPlayHelper.downloadAndPlay((BaseActivity) getActivity(), AppPrefs.getUrlPrefixGiftAnimate() + avatarCircleUrl, mSivAvatarCircle);
            mSivAvatarCircle.setClearsAfterDetached(false);
        }
        // The member count goes through NumberFormatUtils.formatWanDecimal, so the shown number may be
        // abbreviated rather than the raw integer.
        mTvNameAndCount.setText(idolName + "的粉丝团·" + NumberFormatUtils.formatWanDecimal(memberCount) + "人");
        mTvWelcome.setText(welcomeText);

    }

    @Override
    public void initData() {
        // Without arguments every field keeps its default: zeros, null strings and
        // showFanClubAfterJoin true.
        if (getArguments() != null) {
            memberId = getArguments().getInt("mid");
            idolName = getArguments().getString("model_name");
            memberCount = getArguments().getInt("count");
            ruleUrl = getArguments().getString("intent_url");
            welcomeText = getArguments().getString("intent_content");
            avatarUrl = getArguments().getString("intent_avatar");
            avatarCircleUrl = getArguments().getString("intent_avatar_circle");
            showFanClubAfterJoin = getArguments().getBoolean("show_fan_club_dialog_after_join", true);
            scene = getArguments().getInt("scene");
        }
    }

    /**
     * Join, member and rule taps are dropped when ClickThrottle.isFastClick() reports true, while
     * a tap on the dismiss area always closes the dialog.
     */
    @OnClick({R.id.iv_join, R.id.iv_member, R.id.iv_rule, R.id.view_dismiss})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_join:
                if (ClickThrottle.isFastClick())
                    return;
                joinFanClub();
                break;
            case R.id.iv_member:
                if (ClickThrottle.isFastClick())
                    return;
                showMemberDialog();
                break;
            case R.id.iv_rule:
                if (ClickThrottle.isFastClick())
                    return;
                showRuleH5(ruleUrl);
                break;
            case R.id.view_dismiss:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    private void joinFanClub() {
        // bindUntilEvent(DESTROY) disposes the request when the fragment is destroyed, so a late
        // response never reaches the callbacks.
        ApiClients.createYmApiService(ApiService.class)
                .joinFensGroup(memberId, scene)
                .compose(new YmRemoteTransformer(getContext()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new YmToastObserver<JoinFensGroupResponse>(getContext()) {

                    @Override
                    public void onCatchNext(JoinFensGroupResponse response) throws Exception {
                        // The balance left after joining is stored before the listener runs.
                        AppPrefs.setYoudouCount(response.getYdLeftAmt());
                        if (joinListener != null) {
                            joinListener.onJoinSuccess(response.getFensGroupName());
                        }
                        if (showFanClubAfterJoin) {
                            showFanClubDialog();
                        }
                        // Dismissal comes last, after showFanClubDialog has used getActivity() to
                        // reach the fragment manager.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onError(YmErrorException exception) {
                        super.onError(exception);
                        // Runs after super.onError. For example, code 256 in scene 3 launches
                        // recharge with type 401, and in scene 5 with type 0. Any other code stops
                        // at super.onError.
                        if (exception.code == 256) {
                            int type;
                            if (scene == 0 || scene == 3) {
                                type = 401;
                            } else {
                                type = 0;
                            }
                            RechargeDialogActivity.launch(getActivity(), 0, type, "余额不足", "");
                        }
                    }
                });


    }

    public interface JoinListener {
        void onJoinSuccess(String fensGroupName);
    }

    public void setJoinListener(JoinListener joinListener) {
        this.joinListener = joinListener;
    }

    /**
     * FanClubDialogFragment gets only mid and scene.
     */
    private void showFanClubDialog() {
        FanClubDialogFragment dialogFragment = new FanClubDialogFragment();
        Bundle args = new Bundle();
        args.putInt("mid", memberId);
        args.putInt("scene", scene);
        dialogFragment.setArguments(args);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "fanClubDialogFragment");
    }

    /**
     * Uses the mid and model_name keys that FanClubMemberDialogFragment.initData reads.
     */
    private void showMemberDialog() {
        FanClubMemberDialogFragment dialogFragment = new FanClubMemberDialogFragment();
        Bundle args = new Bundle();
        args.putInt("mid", memberId);
        args.putString("model_name", idolName);
        dialogFragment.setArguments(args);
        dialogFragment.show(getActivity().getSupportFragmentManager(), "fanClubMemberDialogFragment");

    }


    private void showRuleH5(String h5Url) {
        CommonH5Dialog h5DialogFragment = CommonH5Dialog.newInstance(h5Url, DensityUtils.dp2px(508), 0);
        h5DialogFragment.show(getActivity().getSupportFragmentManager(), "FanClubH5DialogFragment");
    }


}

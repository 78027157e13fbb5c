/*
 * Bottom sheet that shows another user's profile inside a voice party room, fetched from the
 * server by uid and mode. onCreate binds the views, picks one of two button rows by mode, hides
 * the follow controls when viewing oneself, wires the clicks and then starts the request.
 * UserInfoObserver2 stores the response in targetUser and fills the views. Most actions read
 * targetUser, so their clicks do nothing until the response arrives. Follow state lives in
 * targetUser and is updated locally after a follow or unfollow succeeds, with both follow labels
 * kept in step.
 */
package app.ui.identity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.base.ymnet.exception.YmErrorException;
import com.synofen.app.base.ymnet.observer.YmToastObserver;
import com.synofen.app.base.ymnet.transformer.YmRemoteTransformer;
import com.synofen.app.bean.ymresponse.LiveInfoResponse;
import com.synofen.app.bean.ymresponse.TargetUserInfo;
import com.synofen.app.ui.activity.IMReportActivity;
import com.synofen.app.ui.activity.ModelHomepageActivity;
import com.synofen.app.ui.party.ui.BaseVoiceActivity;
import com.opensource.svgaplayer.SVGAImageView;

import api2.ApiService;

import app.ads.helper.ChatStarter;
import app.ads.helper.FollowHelper;
import app.ads.helper.WindowRedirectHelper;
import app.core.ImageLoader2;
import app.net2.ApiClients;
import app.util.AppConstants;
import app.util.ClickThrottle;
import app.util.SvgaPlayHelper;
import app.util.ToastUtils;
import app.log.Logger;
import user.session.AppPrefs;

public class UserIdentityDialog extends Dialog {
    public AppCompatActivity activity;
    public RoundedImageView rivAvatar;
    public TextView tvReport;
    public TextView tvName;
    public TextView tvUid;
    public ImageView ivLevelIcon;
    public TextView tvCity;
    public View viewBtm;
    public LinearLayout llBtm;
    public LinearLayout llBtm2;
    public TextView tvGift;
    public TextView tvAt;
    public TextView tvToIm;
    public TextView tvToIm2;
    public TextView tvFollow;
    public TextView tvFollow2;
    public TextView tvHomepage;
    public View viewFollow;
    public View viewFollow2;
    public View viewHomepage;
    public View viewDismiss;
    public int uid;
    /**
     * When mode is 0, the llBtm2 row is shown and llBtm is hidden; any other value does the
     * reverse. Mode is also sent as the first argument of the user-info request.
     */
    public int mode;
    public View viewBg;
    public SVGAImageView svgaFrame;
    public SVGAImageView svgaAvatar;
    public ImageView ivHonor;
    public View viewAvatarBorder;
    /**
     * Null until the user-info response is handled. It is assigned only in
     * UserInfoObserver2.onCatchNext, and its follow state is then changed in place by the follow
     * callbacks.
     */
    public TargetUserInfo targetUser;
    /**
     * Set through setListener. It receives the target's mute status when the report label shows
     * the operation tag.
     */
    public IdentityActionListener listener;

    /**
     * Only stores the arguments. The views are looked up in onCreate, so none of the view fields
     * is usable before the dialog is shown.
     */
    public UserIdentityDialog(@NonNull AppCompatActivity context, int uid, int mode) {
        super(context, R.style.CustomBottomDialogStyle);
        this.activity = context;
        this.uid = uid;
        this.mode = mode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_identity);
        Window window = this.getWindow();
        // Bottom gravity, full width, content height and the bottom animation style together make
        // the dialog a bottom sheet.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogBottomAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        this.setCanceledOnTouchOutside(true);
        viewBg = findViewById(R.id.view_bg);
        rivAvatar = (RoundedImageView) findViewById(R.id.riv_avatar);
        tvReport = (TextView) findViewById(R.id.tv_report);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvUid = (TextView) findViewById(R.id.tv_uid);
        ivLevelIcon = (ImageView) findViewById(R.id.iv_level_icon);
        tvCity = (TextView) findViewById(R.id.tv_city);
        viewBtm = findViewById(R.id.view_btm);
        llBtm = (LinearLayout) findViewById(R.id.ll_btm);
        llBtm2 = (LinearLayout) findViewById(R.id.ll_btm2);
        tvGift = (TextView) findViewById(R.id.tv_gift);
        tvAt = (TextView) findViewById(R.id.tv_at);
        tvToIm = (TextView) findViewById(R.id.tv_to_im);
        tvToIm2 = (TextView) findViewById(R.id.tv_to_im2);
        tvFollow = (TextView) findViewById(R.id.tv_follow);
        tvFollow2 = (TextView) findViewById(R.id.tv_follow2);
        tvHomepage = (TextView) findViewById(R.id.tv_homepage);
        viewFollow = findViewById(R.id.view_follow);
        viewFollow2 = findViewById(R.id.view_follow2);
        viewHomepage = findViewById(R.id.view_homepage);
        svgaFrame = (SVGAImageView) findViewById(R.id.svga_frame);
        svgaAvatar = (SVGAImageView) findViewById(R.id.svga_avatar);
        viewAvatarBorder = findViewById(R.id.riv_avatar_border);
        viewDismiss = findViewById(R.id.dismiss_view);
        ivHonor = (ImageView) findViewById(R.id.iv_honor);
        if (mode == 0) {
            llBtm.setVisibility(View.GONE);
            llBtm2.setVisibility(View.VISIBLE);
        } else {
            llBtm.setVisibility(View.VISIBLE);
            llBtm2.setVisibility(View.GONE);
        }
        // On one's own card, both follow buttons and their dividers are removed.
        // updateFollowButtons still sets text on them later, but they stay hidden.
        if (AppPrefs.getYmUserId() == uid) {
            tvFollow.setVisibility(View.GONE);
            tvFollow2.setVisibility(View.GONE);
            viewFollow.setVisibility(View.GONE);
            viewFollow2.setVisibility(View.GONE);
        }
        // Clicks are bound before the request starts. The follow buttons are bound later, in
        // updateFollowButtons, once the follow state is known.
        bindClicks();
        loadUserInfo();
        // The background is shown from a posted runnable, so it becomes visible after the current
        // layout pass rather than immediately.
        viewBg.post(new Runnable() {
            @Override
            public void run() {
                if (viewBg != null) {
                    viewBg.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void bindClicks() {
        tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label doubles as a mode flag. When onCatchNext has set it to the operation
                // tag, the click passes the target's mute status to the listener instead of
                // opening the report screen with uid as a string. The dialog closes in either
                // case.
                if (tvReport.getText().equals(AppConstants.OPERATION_TAG)) {
                    if (listener != null) {
                        listener.onIdentityAction(targetUser.getUserMute());
                    }
                } else {
                    activity.startActivity(new Intent(activity, IMReportActivity.class).putExtra("uid", String.valueOf(uid)));
                }
                dismiss();
            }
        });
        tvAt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are throttled. The mention input exists only on
                // BaseVoiceActivity hosts; on other hosts the click just dismisses, and only after
                // the profile has loaded.
                if (ClickThrottle.isFastClick()) return;
                if (targetUser != null) {
                    if (activity instanceof BaseVoiceActivity) {
                        ((BaseVoiceActivity) activity).showCommentInput(targetUser.getNickName(), uid, false);
                    }
                    dismiss();
                }
            }
        });
        tvGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (targetUser != null) {
                    // Builds a mic-seat bean carrying only the name and uid, so that the host's
                    // gift dialog targets this user.
                    LiveInfoResponse.MikeBean mikeBean = new LiveInfoResponse.MikeBean();
                    mikeBean.setUserName(targetUser.getNickName());
                    mikeBean.setUid(uid);
                    if (activity instanceof BaseVoiceActivity) {
                        ((BaseVoiceActivity) activity).showGiftDialog(1, mikeBean);
                    }
                    dismiss();
                }
            }
        });
        tvToIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored before the profile loads or while the activity is finishing. Tapping
                // message on oneself shows a toast instead of opening a chat.
                if (targetUser == null || activity == null || activity.isFinishing()) return;
                if (uid == AppPrefs.getYmUserId()) {
                    ToastUtils.showTopToast("无法与自己私聊");
                    return;
                } else {
                    ChatStarter.getInstance().startChatByUid(activity, uid);
                }
            }
        });
        tvToIm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second-row button reuses the first-row logic by simulating a click, so both
                // buttons share the same guards.
                tvToIm.performClick();
            }
        });
        viewDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (targetUser == null) return;
                // A mid above 0 opens the model homepage by mid; otherwise the generic user home
                // opens by uid. For example, mid 0 with uid 88 calls openUserHome(context, 88,
                // 0L).
                if (targetUser.getMid() > 0) {
                    Intent intent = new Intent(activity, ModelHomepageActivity.class);
                    intent.putExtra("mid", targetUser.getMid());
                    activity.startActivity(intent);
                } else {
                    WindowRedirectHelper.openUserHome(getContext(), uid, 0L);
                }
            }
        });
    }

    private void loadUserInfo() {
        // The transformer receives the activity, and the result is handled by UserInfoObserver2.
        ApiService apiService = ApiClients.createYmApiService(ApiService.class);
        apiService.getTargetUserInfoByRoom(mode, uid).compose(new YmRemoteTransformer(activity)).subscribe(new UserInfoObserver2(activity));
    }

    /**
     * Only accounts with mid above 0 can be followed, by mid; others get a toast. States 0 and 3
     * trigger a follow, and success moves 3 to 2 with the mutual label and 0 to 1. Any other state
     * triggers an unfollow, and success moves 2 to 3 and everything else to 0. An error leaves
     * both the labels and the state unchanged.
     */
    private void followOrUnfollow() {
        if (targetUser.getMid() > 0) {
            if (targetUser.getFollowState() == 0 || targetUser.getFollowState() == 3) {
                FollowHelper.follow(activity, UserIdentityDialog.class.getSimpleName(), targetUser.getMid(), new FollowHelper.FollowCallback() {
                    @Override
                    public void onSuccess() {
                        if (targetUser != null && tvFollow != null) {
                            if (targetUser.getFollowState() == 3) {
                                tvFollow.setText("互相关注");
                                tvFollow2.setText("互相关注");
                                targetUser.setFollowState(2);
                            } else {
                                tvFollow.setText("已关注");
                                tvFollow2.setText("已关注");
                                targetUser.setFollowState(1);
                            }
                            tvFollow.setTextColor(activity.getResources().getColor(R.color.color_b2b2b2));
                            tvFollow2.setTextColor(activity.getResources().getColor(R.color.color_b2b2b2));
                        }
                    }

                    @Override
                    public void onError(YmErrorException e) {

                    }
                });
            } else {
                FollowHelper.unfollow(activity, UserIdentityDialog.class.getSimpleName(), targetUser.getMid(), new FollowHelper.UnfollowCallback() {
                    @Override
                    public void onError(YmErrorException e) {

                    }

                    @Override
                    public void onSuccess() {
                        if (tvFollow == null) return;
                        tvFollow.setText("关注");
                        tvFollow2.setText("关注");
                        tvFollow.setTextColor(activity.getResources().getColor(R.color.color_262626));
                        tvFollow2.setTextColor(activity.getResources().getColor(R.color.color_262626));
                        // For example, state 2 becomes 3, so the next tap follows again and
                        // success restores 2.
                        if (targetUser.getFollowState() == 2) {
                            targetUser.setFollowState(3);
                        } else {
                            targetUser.setFollowState(0);
                        }
                    }
                });
            }
        } else {
            ToastUtils.showTopToast("无法关注用户");
        }
    }

    /**
     * Renders the state from the server. States 2 and 1 get greyed labels, and any other value
     * gets the plain follow label with the colour it already has. Both follow buttons are bound
     * here, so follow taps do nothing until the profile has loaded.
     */
    private void updateFollowButtons() {
        if (targetUser.getFollowState() == 2) {
            tvFollow.setText("互相关注");
            tvFollow2.setText("互相关注");
            tvFollow.setTextColor(activity.getResources().getColor(R.color.color_b2b2b2));
            tvFollow2.setTextColor(activity.getResources().getColor(R.color.color_b2b2b2));
        } else if (targetUser.getFollowState() == 1) {
            tvFollow.setText("已关注");
            tvFollow2.setText("已关注");
            tvFollow.setTextColor(activity.getResources().getColor(R.color.color_b2b2b2));
            tvFollow2.setTextColor(activity.getResources().getColor(R.color.color_b2b2b2));
        } else {
            tvFollow.setText("关注");
            tvFollow2.setText("关注");
        }
        tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followOrUnfollow();
            }
        });
        tvFollow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followOrUnfollow();
            }
        });
    }

    /**
     * Needs to be set before the report label is tapped for the operator action to reach anyone. A
     * null listener means that tap only closes the dialog.
     */
    public void setListener(IdentityActionListener listener) {
        this.listener = listener;
    }

    public interface IdentityActionListener {
        void onIdentityAction(int muteStatus);
    }

    /**
     * Receives the result of the request in loadUserInfo and fills every profile view from it.
     */
    public class UserInfoObserver2 extends YmToastObserver<TargetUserInfo> {
        public UserInfoObserver2(Context context) {
            super(context);
        }

        @Override
        public void onError(YmErrorException e) {
            super.onError(e);
        }

        @Override
        public void onCatchNext(TargetUserInfo response) throws Exception {
            // Skips the response if the activity is finishing or the views were never bound, so a
            // late reply touches nothing.
            if (activity == null || activity.isFinishing() || tvReport == null) {
                return;
            }
            targetUser = response;
            // A user the caller may manage (hasOperable) gets the operator sheet instead of the report.
            tvReport.setText(response.isHasOperable() ? AppConstants.OPERATION_TAG : "举报");
            ImageLoader2.with(rivAvatar).load(response.getAvatar()).placeholder(R.color.color_f5f5f5).error(R.color.color_f5f5f5).into(rivAvatar);
            ImageLoader2.with(ivLevelIcon).load(AppPrefs.getYmUrlPrefixBg() + response.getLevelIcon()).into(ivLevelIcon);
            // The frame and avatar-ring animations are SVGA files under the gift-animation prefix.
            // A blank avatarCircle instead shows the static border view.
            SvgaPlayHelper.downloadAndPlay(activity, AppPrefs.getUrlPrefixGiftAnimate() + response.getSvgaFrame(), svgaFrame);
            Logger.debug("TAG", " response.getSvgaFrame()-->" + AppPrefs.getUrlPrefixGiftAnimate() + response.getSvgaFrame());
            SvgaPlayHelper.downloadAndPlay(activity, AppPrefs.getUrlPrefixGiftAnimate() + response.getAvatarCircle(), svgaAvatar);
            // An empty honor title hides the honor image. Otherwise the title is loaded as a path
            // under the background prefix.
            if (TextUtils.isEmpty(response.getHonorTitle())) {
                ivHonor.setVisibility(View.GONE);
            } else {
                ImageLoader2.with(ivHonor).load(AppPrefs.getYmUrlPrefixBg() + response.getHonorTitle()).into(ivHonor);
            }
            if (TextUtils.isEmpty(response.getAvatarCircle())) {
                viewAvatarBorder.setVisibility(View.VISIBLE);
            } else {
                viewAvatarBorder.setVisibility(View.GONE);
            }
            tvName.setText(response.getNickName());
            // An empty city falls back to a placeholder label. The ID shown is yid, not the uid
            // used for requests.
            tvCity.setText(TextUtils.isEmpty(response.getCity()) ? "未定位" : response.getCity());
            tvUid.setText("ID: " + response.getYid());
            // The message text is dark only when hasChatRight is 1 and the target is not oneself;
            // otherwise it is greyed.
            if (response.getHasChatRight() == 1 && uid != AppPrefs.getYmUserId()) {
                tvToIm.setTextColor(getContext().getResources().getColor(R.color.color_262626));
                tvToIm2.setTextColor(getContext().getResources().getColor(R.color.color_262626));
            } else {
                tvToIm.setTextColor(getContext().getResources().getColor(R.color.color_b2b2b2));
                tvToIm2.setTextColor(getContext().getResources().getColor(R.color.color_b2b2b2));
            }
            // The homepage button and its divider appear only when mid is above 0.
            tvHomepage.setVisibility(response.getMid() > 0 ? View.VISIBLE : View.GONE);
            viewHomepage.setVisibility(response.getMid() > 0 ? View.VISIBLE : View.GONE);
            // The listener holds this response directly rather than reading targetUser.
            tvHomepage.setOnClickListener(new HomepageClickListener(response));
            updateFollowButtons();
        }

        public class HomepageClickListener implements View.OnClickListener {
            private final TargetUserInfo info;

            public HomepageClickListener(TargetUserInfo info) {
                this.info = info;
            }

            @Override
            public void onClick(View view) {
                // Uses the same routing as the avatar click: mid above 0 opens the model page,
                // otherwise the user home opens by uid.
                if (info.getMid() > 0) {
                    Intent intent = new Intent(activity, ModelHomepageActivity.class);
                    intent.putExtra("mid", info.getMid());
                    activity.startActivity(intent);
                } else {
                    WindowRedirectHelper.openUserHome(getContext(), uid, 0L);
                }
            }
        }
    }
}

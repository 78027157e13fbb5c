/*
 * Plays a gift-box opening effect in a full-screen dialog. initView reads its inputs from the
 * arguments, downloads and plays the SVGA box animation, and only if that succeeds starts an
 * AnimatorSet that flies the gift card up and to the left. The set ending or being cancelled, or
 * an SVGA error, closes the dialog through the overridden dismissAllowingStateLoss, which sends a
 * chat-room attachment carrying the content JSON once before dismissing. The back key and outside
 * touches are blocked, so these are the only ways it closes.
 */
package com.synofen.app.ui.party.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.synofen.app.R;
import com.synofen.app.base.BaseDialogFragment;
import com.synofen.app.nim.business.session.definemsg.VoiceLiveChatRoomAttachment;
import com.synofen.app.ui.party.ui.BasePartyActivity;
import com.opensource.svgaplayer.SVGAImageView;

import app.core.ImageLoader2;

import app.util.ScreenUtils;
import app.util.SvgaPlayHelper;

/**
 * 宝箱打开动画弹窗
 */
public class PreciousOpenDialogFragment extends BaseDialogFragment {

    @BindView(R.id.svga_box)
    public SVGAImageView mSvgaBox;
    @BindView(R.id.iv_gift)
    public ImageView mIvGift; //礼物图片
    @BindView(R.id.tv_gift_name)
    public TextView mTvGiftName;//礼物名字
    @BindView(R.id.fl_precious)
    public FrameLayout mFlPrecious;

    /**
     * Filled from the arguments in initView: intentUrl is loaded as the gift image, intentContent
     * becomes the attachment's game JSON, and enabled is passed negated when sending.
     */
    public String animateUrl;
    public String intentUrl;
    public String giftName;
    public boolean enabled;
    public String intentContent;

    /**
     * Kept as a field so that the SVGA success callback, which runs later, can start the set built
     * in initView.
     */
    public AnimatorSet animatorSet;


    @Override
    public int getLayoutId() {
        return R.layout.dialog_precious_open;
    }

    @Override
    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getDialogHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getThemeStyle() {
        return R.style.CustomBottomDialogStyle2;
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    public boolean isCenterSide() {
        return true;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            animateUrl = getArguments().getString("animate_url");
            intentUrl = getArguments().getString("intent_url");
            giftName = getArguments().getString("gift_name");
            intentContent = getArguments().getString("intent_content");
            enabled = getArguments().getBoolean("enable");
        }

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key keeps the dialog open until the animation finishes or the
                // download fails.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else
                    return false;
            }
        });

        mTvGiftName.setText(giftName);
        ImageLoader2.with(this).load(intentUrl).into(mIvGift);

//        起始位置 （0.33733332,0.47826087）终点位置（0.268,0.1941529235），按屏幕宽高比例计算
        int startX = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.33733332f);
        // On a 1080 x 1920 screen this gives a start of (364, 918) and an end of (289, 372); these
        // are translations from the frame's laid-out position.
        int startY = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.47826087f);
        int endX = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.268f);
        int endY = (int) (ScreenUtils.getScreenHeight(getContext()) * 0.1941529235f);
        // Preset to the start point so the frame is already there during the 2000 ms delay, before
        // animator1 and animator2 apply their first values.
        mFlPrecious.setTranslationX(startX);
        mFlPrecious.setTranslationY(startY);

        // Every animator waits 2000 ms. Movement and rotation run from 2000 to 6000 ms, and scale
        // grows from 0.05 to 1 over 2000 to 4000 ms. Alpha rises to 1 by 2050 ms and fades to 0
        // from 5150 to 6000 ms, so the card is invisible just as the movement stops and the set
        // ends.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mFlPrecious, "translationX", startX, endX).setDuration(4000);
        animator1.setStartDelay(2000);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mFlPrecious, "translationY", startY, endY).setDuration(4000);
        animator2.setStartDelay(2000);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(mFlPrecious, "rotation", -10, 35).setDuration(4000);
        animator3.setStartDelay(2000);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(mFlPrecious, "scaleX", 0.05f, 1f).setDuration(2000);
        animator4.setStartDelay(2000);
        ObjectAnimator animator5 = ObjectAnimator.ofFloat(mFlPrecious, "scaleY", 0.05f, 1f).setDuration(2000);
        animator5.setStartDelay(2000);
        ObjectAnimator animator6 = ObjectAnimator.ofFloat(mFlPrecious, "alpha", 0, 1).setDuration(50);
        animator6.setStartDelay(2000);
        ObjectAnimator animator8 = ObjectAnimator.ofFloat(mFlPrecious, "alpha", 1, 0).setDuration(850);
        animator8.setStartDelay(5150);
        animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismissAllowingStateLoss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                dismissAllowingStateLoss();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.playTogether(animator1, animator2, animator3, animator4, animator5,
                animator6, animator8);

        // The cast requires an AppCompatActivity host; a download or play error skips the card
        // animation and dismisses at once.
        SvgaPlayHelper.downloadAndPlay((AppCompatActivity) getActivity(), animateUrl, mSvgaBox, 1, new SvgaPlayHelper.PlayListener() {
            @Override
            public void onSuccess() {
                animatorSet.start();
            }

            @Override
            public void onError() {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void dismissAllowingStateLoss() {
        // With no host activity the method returns before the super call, so nothing is sent and
        // nothing is dismissed here.
        if (getActivity() == null) {
            return;
        }
        // 只回调一次，防止点叉号或返回键再次回调该事件
        if (!initialized) {
            // The flag is set before sending, so when a cancel is followed by an end callback, the
            // second call only dismisses.
            initialized = true;
            // The host must be a BasePartyActivity. The attachment is sent with the fixed values
            // 110, an empty string and true, plus the negation of enabled.
            VoiceLiveChatRoomAttachment attachment=new VoiceLiveChatRoomAttachment();
            attachment.setGameJson(intentContent);
            ((BasePartyActivity) getActivity()).attachFensAndSend(110, "",attachment ,true, !enabled );
        }
        super.dismissAllowingStateLoss();
    }
}

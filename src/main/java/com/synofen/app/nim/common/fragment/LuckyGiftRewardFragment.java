/*
 * Shows a transparent full-screen dialog that plays an SVGA gift-box animation and sends prize
 * bubbles flying out of the box into a layout chosen by how many prizes there are. newInstance
 * stores the prize list and the SVGA name in the arguments, and onCreate reads them back.
 * onCreateView inflates the layout and finds the SVGA view and the root frame; onViewCreated then
 * stores the activity and calls initView, which starts playback. When the SVGA parses, or fails
 * to, AddBubble adds one BubbleGiftView per prize and starAnim animates each one. Both dismiss
 * paths stop the SVGA, end the recorded entrance animations, notify the listener and post
 * LuckyBoxFinishEvent at most once.
 */
package com.synofen.app.nim.common.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.synofen.app.R;
import com.synofen.app.nim.common.bean.clazz.LuckyPrizeBean;
import com.synofen.app.nim.common.ui.widget.BubbleGiftView;
import com.synofen.app.nim.common.util.NimSvgaPlayHelper;
import com.synofen.app.nim.event.LuckyBoxFinishEvent;
import com.opensource.svgaplayer.SVGAImageView;

import app.popup.DialogFragmentHostDialog;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.opensource.svgaplayer.SVGACallback;

import user.session.AppPrefs;

public class LuckyGiftRewardFragment extends DialogFragment {

    /**
     * Root view inflated in onCreateView and returned to the dialog.
     */
    public View view;
    /**
     * Set in onViewCreated before initView runs; every BubbleGiftView is built with it and every
     * screen size is read from it.
     */
    public Activity activity;
    public OnDialogClickListener onDialogClickListener;
    /**
     * Read from the "prizeList" argument; each layout case reads entries by position, so an
     * entry's index fixes its slot on screen.
     */
    public List<LuckyPrizeBean> prizeList;
    /**
     * Copied from the list size in AddBubble; if the list is null it keeps its value (0 by
     * default), and no switch case matches.
     */
    public int giftCnt;
    /**
     * Size given to every bubble except in the single-prize layout, which uses 131.25 instead.
     */
    public float smallBubbeWidth = 108;
    public SVGAImageView svgaGift;
    public FrameLayout flRoot;
    /**
     * File name appended to the gift-animation URL prefix from AppPrefs to form the SVGA address.
     */
    public String boxSvga;
    /**
     * Holds the entrance AnimatorSet of every bubble so either dismiss path can end them; the
     * shrink sets are not added here.
     */
    public List<AnimatorSet> setList = new ArrayList<>();
    /**
     * Guards the event post so that LuckyBoxFinishEvent goes out once, however many times dismiss
     * or dismissAllowingStateLoss runs.
     */
    public boolean isSendEvent = false;
    //记录svg是否解析异常
    public boolean isSvgaParseError = false;

    /**
     * The callback is set before playback is requested, so the end of the SVGA closes the dialog;
     * the state-loss variant avoids the exception a plain dismiss throws if the callback fires
     * after the host saved its state.
     */
    private void initView() {

        svgaGift.setCallback(new SVGACallback() {

            @Override
            public void onStep(int frame, double percentage) {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                dismissAllowingStateLoss();
            }
        });

        // Bubbles are added only from the parse callbacks, so their 1450 ms entrance delay is
        // counted from the moment the SVGA is ready or known to be broken.
        NimSvgaPlayHelper.downLoadSvgaThanPlay(getActivity(), AppPrefs.getUrlPrefixGiftAnimate() + boxSvga, svgaGift, new NimSvgaPlayHelper.ParseSuccessListener() {
            @Override
            public void parseError() {
                // The flag is set before AddBubble because the shrink listeners created in
                // starAnim read it later to decide whether they close the dialog.
                isSvgaParseError = true;
                AddBubble();
            }

            @Override
            public void parseSuccess() {
                AddBubble();
            }
        });
    }

    /**
     * Picks a fixed layout for 1 to 9 prizes. Each setOffxy pair is a fraction of screen width and
     * height that starAnim turns into the bubble's final translation; a count outside 1 to 9
     * matches no case and adds nothing. Every case reads indices 0 to giftCnt-1, so the list must
     * hold that many entries.
     */
    private void AddBubble() {

        if (prizeList != null) {
            giftCnt = prizeList.size();
        }
        // BubbleGiftView and the screen-size lookups need the activity, so without it the dialog
        // closes at once instead of showing prizes.
        if (activity == null) {
            dismissAllowingStateLoss();
            return;
        }
        switch (giftCnt) {
            // A single prize gets the larger 131.25 size and sits alone near the upper middle.
            case 1:
                BubbleGiftView bubble = new BubbleGiftView(activity);
                bubble.setOffxy(0.3213f, 0.2909f);
                bubble.setLlGiftWH(131.25f);
                bubble.loadPic(prizeList.get(0).getGiftPic() );
                flRoot.addView(bubble);
                starAnim(bubble);
                break;
            // Two prizes sit side by side on the same row, at 0.2067 and 0.4867 of the width.
            case 2:
                BubbleGiftView bubble11 = new BubbleGiftView(activity);
                bubble11.setOffxy(0.2067f, 0.3208f);
                bubble11.setLlGiftWH(smallBubbeWidth);
                bubble11.loadPic(prizeList.get(0).getGiftPic() );
                flRoot.addView(bubble11);


                BubbleGiftView bubble12 = new BubbleGiftView(activity);
                bubble12.setOffxy(0.4867f, 0.3208f);
                bubble12.setLlGiftWH(smallBubbeWidth);
                bubble12.loadPic(prizeList.get(1).getGiftPic() );
                flRoot.addView(bubble12);

                starAnim(bubble11);
                starAnim(bubble12);
                break;
            // Three prizes form a triangle: index 0 on top, indices 1 and 2 below it.
            case 3:
                BubbleGiftView bubble21 = new BubbleGiftView(activity);
                bubble21.setOffxy(0.3573f, 0.2781f);
                bubble21.setLlGiftWH(smallBubbeWidth);
                bubble21.loadPic(prizeList.get(0).getGiftPic() );
                flRoot.addView(bubble21);
                starAnim(bubble21);

                BubbleGiftView bubble22 = new BubbleGiftView(activity);
                bubble22.setOffxy(0.1267f, 0.3658f);
                bubble22.setLlGiftWH(smallBubbeWidth);
                bubble22.loadPic(prizeList.get(1).getGiftPic() );
                flRoot.addView(bubble22);
                starAnim(bubble22);

                BubbleGiftView bubble23 = new BubbleGiftView(activity);
                bubble23.setOffxy(0.5667f, 0.3658f);
                bubble23.setLlGiftWH(smallBubbeWidth);
                bubble23.loadPic(prizeList.get(2).getGiftPic() );
                flRoot.addView(bubble23);
                starAnim(bubble23);
                break;
            // Four prizes form a diamond: index 0 top, 1 and 2 in the middle row, 3 at the bottom.
            case 4:
                BubbleGiftView bubble31 = new BubbleGiftView(activity);
                bubble31.setOffxy(0.3573f, 0.2256f);
                bubble31.setLlGiftWH(smallBubbeWidth);
                bubble31.loadPic(prizeList.get(0).getGiftPic() );
                flRoot.addView(bubble31);
                starAnim(bubble31);

                BubbleGiftView bubble32 = new BubbleGiftView(activity);
                bubble32.setOffxy(0.1267f, 0.3283f);
                bubble32.setLlGiftWH(smallBubbeWidth);
                bubble32.loadPic(prizeList.get(1).getGiftPic() );
                flRoot.addView(bubble32);
                starAnim(bubble32);

                BubbleGiftView bubble33 = new BubbleGiftView(activity);
                bubble33.setOffxy(0.5667f, 0.3283f);
                bubble33.setLlGiftWH(smallBubbeWidth);
                bubble33.loadPic(prizeList.get(2).getGiftPic() );
                flRoot.addView(bubble33);
                starAnim(bubble33);

                BubbleGiftView bubble34 = new BubbleGiftView(activity);
                bubble34.setOffxy(0.3573f, 0.4235f);
                bubble34.setLlGiftWH(smallBubbeWidth);
                bubble34.loadPic(prizeList.get(3).getGiftPic() );
                flRoot.addView(bubble34);
                starAnim(bubble34);

                break;
            // Five prizes: indices 0 to 2 form a top row with a raised middle, and 3 and 4 form a
            // second row.
            case 5:

                BubbleGiftView bubble41 = new BubbleGiftView(activity);
                bubble41.setOffxy(0.0880f, 0.2091f);
                bubble41.setLlGiftWH(smallBubbeWidth);
                bubble41.loadPic(prizeList.get(0).getGiftPic() );
                flRoot.addView(bubble41);
                starAnim(bubble41);

                BubbleGiftView bubble42 = new BubbleGiftView(activity);
                bubble42.setOffxy(0.3560f, 0.2241f);
                bubble42.setLlGiftWH(smallBubbeWidth);
                bubble42.loadPic(prizeList.get(1).getGiftPic() );
                flRoot.addView(bubble42);
                starAnim(bubble42);

                BubbleGiftView bubble43 = new BubbleGiftView(activity);
                bubble43.setOffxy(0.6240f, 0.2091f);
                bubble43.setLlGiftWH(smallBubbeWidth);
                bubble43.loadPic(prizeList.get(2).getGiftPic() );
                flRoot.addView(bubble43);
                starAnim(bubble43);

                BubbleGiftView bubble44 = new BubbleGiftView(activity);
                bubble44.setOffxy(0.2213f, 0.3711f);
                bubble44.setLlGiftWH(smallBubbeWidth);
                bubble44.loadPic(prizeList.get(3).getGiftPic() );
                flRoot.addView(bubble44);
                starAnim(bubble44);

                BubbleGiftView bubble45 = new BubbleGiftView(activity);
                bubble45.setOffxy(0.5040f, 0.3711f);
                bubble45.setLlGiftWH(smallBubbeWidth);
                bubble45.loadPic(prizeList.get(4).getGiftPic() );
                flRoot.addView(bubble45);
                starAnim(bubble45);

                break;
            // add6789View places indices 0 to 2 in the top row; this case adds indices 3 to 5
            // underneath, with index 4 lower than its neighbours.
            case 6:

                add6789View();

                BubbleGiftView bubble6 = new BubbleGiftView(activity);
                bubble6.setOffxy(0.1347f, 0.3066f);
                bubble6.setLlGiftWH(smallBubbeWidth);
                bubble6.loadPic(prizeList.get(3).getGiftPic() );
                flRoot.addView(bubble6);
                starAnim(bubble6);

                BubbleGiftView bubble6_2 = new BubbleGiftView(activity);
                bubble6_2.setOffxy(0.3733f, 0.3718f);
                bubble6_2.setLlGiftWH(smallBubbeWidth);
                bubble6_2.loadPic(prizeList.get(4).getGiftPic() );
                flRoot.addView(bubble6_2);
                starAnim(bubble6_2);

                BubbleGiftView bubble6_3 = new BubbleGiftView(activity);
                bubble6_3.setOffxy(0.6027f, 0.3043f);
                bubble6_3.setLlGiftWH(smallBubbeWidth);
                bubble6_3.loadPic(prizeList.get(5).getGiftPic() );
                flRoot.addView(bubble6_3);
                starAnim(bubble6_3);
                break;
            // After the shared top row, indices 3 and 4 go to the far left and right, and 5 and 6
            // to a lower row.
            case 7:

                add6789View();

                BubbleGiftView bubble7 = new BubbleGiftView(activity);
                bubble7.setOffxy(0.0347f, 0.3013f);
                bubble7.setLlGiftWH(smallBubbeWidth);
                bubble7.loadPic(prizeList.get(3).getGiftPic() );
                flRoot.addView(bubble7);
                starAnim(bubble7);

                BubbleGiftView bubble7_2 = new BubbleGiftView(activity);
                bubble7_2.setOffxy(0.6733f, 0.3013f);
                bubble7_2.setLlGiftWH(smallBubbeWidth);
                bubble7_2.loadPic(prizeList.get(4).getGiftPic() );
                flRoot.addView(bubble7_2);
                starAnim(bubble7_2);

                BubbleGiftView bubble7_3 = new BubbleGiftView(activity);
                bubble7_3.setOffxy(0.2213f, 0.4183f);
                bubble7_3.setLlGiftWH(smallBubbeWidth);
                bubble7_3.loadPic(prizeList.get(5).getGiftPic() );
                flRoot.addView(bubble7_3);
                starAnim(bubble7_3);

                BubbleGiftView bubble7_4 = new BubbleGiftView(activity);
                bubble7_4.setOffxy(0.5173f, 0.4183f);
                bubble7_4.setLlGiftWH(smallBubbeWidth);
                bubble7_4.loadPic(prizeList.get(6).getGiftPic() );
                flRoot.addView(bubble7_4);
                starAnim(bubble7_4);
                break;
            // Eight prizes are exactly the shared top row plus the five slots of add89View,
            // indices 0 to 7.
            case 8:
                //8个
                add6789View();
                add89View();
                break;
            case 9:
                //9个

                add6789View();

                add89View();

                // The ninth prize, index 8, fills the centre slot left open between the side and
                // lower bubbles of add89View.
                BubbleGiftView bubble9_2 = new BubbleGiftView(activity);
                bubble9_2.setOffxy(0.3560f, 0.3163f);
                bubble9_2.setLlGiftWH(smallBubbeWidth);
                bubble9_2.loadPic(prizeList.get(8).getGiftPic() );
                flRoot.addView(bubble9_2);
                starAnim(bubble9_2);

                break;
        }

    }

    /**
     * Top row shared by the 6-to-9 layouts, using indices 0, 1 and 2, with the middle bubble
     * slightly lower; the list must hold at least three entries.
     */
    public void add6789View() {

        //6789个通用
        BubbleGiftView bubble11 = new BubbleGiftView(activity);
        bubble11.setOffxy(0.0880f, 0.1642f);
        bubble11.setLlGiftWH(smallBubbeWidth);
        bubble11.loadPic(prizeList.get(0).getGiftPic() );
        flRoot.addView(bubble11);
        starAnim(bubble11);

        BubbleGiftView bubble12 = new BubbleGiftView(activity);
        bubble12.setOffxy(0.3560f, 0.1792f);
        bubble12.setLlGiftWH(smallBubbeWidth);
        bubble12.loadPic(prizeList.get(1).getGiftPic() );
        flRoot.addView(bubble12);
        starAnim(bubble12);


        BubbleGiftView bubble13 = new BubbleGiftView(activity);
        bubble13.setOffxy(0.6240f, 0.1642f);
        bubble13.setLlGiftWH(smallBubbeWidth);
        bubble13.loadPic(prizeList.get(2).getGiftPic() );
        flRoot.addView(bubble13);
        starAnim(bubble13);
    }

    /**
     * Five slots shared by the 8 and 9 layouts: indices 3 and 4 at the far sides, 5 and 6 in a
     * lower row, 7 at the bottom centre; the list must hold at least eight entries.
     */
    public void add89View() {
        //89各
        BubbleGiftView bubble7_5 = new BubbleGiftView(activity);
        bubble7_5.setOffxy(0.0347f, 0.2939f);
        bubble7_5.setLlGiftWH(smallBubbeWidth);
        bubble7_5.loadPic(prizeList.get(3).getGiftPic() );
        flRoot.addView(bubble7_5);
        starAnim(bubble7_5);

        BubbleGiftView bubble7_6 = new BubbleGiftView(activity);
        bubble7_6.setOffxy(0.6733f, 0.2939f);
        bubble7_6.setLlGiftWH(smallBubbeWidth);
        bubble7_6.loadPic(prizeList.get(4).getGiftPic() );
        flRoot.addView(bubble7_6);
        starAnim(bubble7_6);


        BubbleGiftView bubble9_1 = new BubbleGiftView(activity);
        bubble9_1.setOffxy(0.1547f, 0.4183f);
        bubble9_1.setLlGiftWH(smallBubbeWidth);
        bubble9_1.loadPic(prizeList.get(5).getGiftPic() );
        flRoot.addView(bubble9_1);
        starAnim(bubble9_1);

        BubbleGiftView bubble9_3 = new BubbleGiftView(activity);
        bubble9_3.setOffxy(0.5840f, 0.4183f);
        bubble9_3.setLlGiftWH(smallBubbeWidth);
        bubble9_3.loadPic(prizeList.get(6).getGiftPic() );
        flRoot.addView(bubble9_3);
        starAnim(bubble9_3);

        BubbleGiftView bubble9_4 = new BubbleGiftView(activity);
        bubble9_4.setOffxy(0.3533f, 0.4858f);
        bubble9_4.setLlGiftWH(smallBubbeWidth);
        bubble9_4.loadPic(prizeList.get(7).getGiftPic() );
        flRoot.addView(bubble9_4);
        starAnim(bubble9_4);
    }

    /**
     * Runs two timed stages per bubble: an entrance from the box position at 1450 ms, and a shrink
     * to nothing at 4800 ms. Example on a 1080x1920 screen: the box point is 506.8, 1227.6; a
     * bubble with offsets 0.3213, 0.2909 moves to translation 347.0, 558.5.
     */
    private void starAnim(BubbleGiftView view) {

        int width = ScreenUtils.getScreenWidth(activity);
        int height = ScreenUtils.getScreenHeight(activity);
        //盒子位置
        float boxx = ScreenUtils.getScreenWidth(activity) * 0.4693f;
        float boxy = ScreenUtils.getScreenHeight(activity) * 0.6394f;
        // A multiplier of 1 leaves every scale value below exactly as written.
        int scale = 1;

        LinearLayout llGift = view.getLlGift();
        // The start is the box point minus half of getWh() on each axis, so every bubble leaves
        // from the same spot whatever its size.
        llGift.setTranslationX(boxx - view.getWh() / 2);
        llGift.setTranslationY(boxy - view.getWh() / 2);
        // Kept hidden until the entrance starts; the delayed runnable below makes it visible after
        // the same 1450 ms as the set's start delay.
        llGift.setVisibility(View.GONE);

        // With a single value the animator runs from the current translation, the box point, to
        // the target offset times the screen size.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(llGift, "translationX", view.getOffx() * width);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(llGift, "translationY", view.getOffy() * height);
        animator1.setDuration(150);
        animator2.setDuration(150);

        // Over 300 ms the scale pulses 0.4, 1.2, 0.4, 1.2, so the bubble settles at 1.2 times its
        // size, while the move takes only 150 ms.
        ObjectAnimator anim1X = ObjectAnimator.ofFloat(llGift, "scaleX", 0.4f * scale, 1.2f * scale, 0.4f * scale, 1.2f * scale);
        ObjectAnimator anim1Y = ObjectAnimator.ofFloat(llGift, "scaleY", 0.4f * scale, 1.2f * scale, 0.4f * scale, 1.2f * scale);
        anim1X.setDuration(300);
        anim1Y.setDuration(300);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animator1, animator2, anim1X, anim1Y);
        set.setStartDelay(1450);
        set.start();
        // Recorded so dismissal can end it early; ending jumps the bubble to its final position
        // and scale.
        setList.add(set);
        llGift.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (llGift != null) {
                    llGift.setVisibility(View.VISIBLE);
                }
            }
        }, 1450);

        // The same variables are reused for the exit: each axis scales from its current value to 0
        // in 150 ms.
        anim1X = ObjectAnimator.ofFloat(llGift, "scaleX", 0f * scale);
        anim1Y = ObjectAnimator.ofFloat(llGift, "scaleY", 0f * scale);
        anim1X.setDuration(150);
        anim1Y.setDuration(150);

        AnimatorSet setAlpha = new AnimatorSet();
        setAlpha.playTogether(anim1X, anim1Y);
        // 1450 + 3350 = 4800 ms, so the bubble stays on screen for about 3.35 seconds after its
        // entrance starts.
        setAlpha.setStartDelay(1450+3350);
        setAlpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Each bubble's shrink set has this listener, so after a parse error the dialog closes
            // once per bubble; isSendEvent keeps the event to one post.
            @Override
            public void onAnimationEnd(Animator animation) {
                //svga解析失败时，缩小动画结束后关闭Dialog
                if (isSvgaParseError) {
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        setAlpha.start();


    }

    /**
     * Same teardown as dismissAllowingStateLoss, with a plain dismiss at the end. The SVGA is
     * stopped and hidden first, then the entrance sets are ended, then the listener is told and
     * the event carries the prize list.
     */
    @Override
    public void dismiss() {
        if (null != svgaGift){
            svgaGift.stopAnimation(true);
            svgaGift.setVisibility(View.GONE);
        }
        if (setList != null) {
            for (AnimatorSet set : setList) {
                if (set != null) {
                    set.end();
                }
            }
        }
        if (onDialogClickListener != null) {
            onDialogClickListener.onDismiss();
        }
        if (!isSendEvent) {
            EventBus.getDefault().post(new LuckyBoxFinishEvent(prizeList));
            isSendEvent = true;
        }
        super.dismiss();
    }

    /**
     * Reached from the SVGA finish callback, from the shrink listener after a parse error, and
     * when the activity is missing in AddBubble.
     */
    @Override
    public void dismissAllowingStateLoss() {
        if (null !=svgaGift){
            svgaGift.stopAnimation(true);
            svgaGift.setVisibility(View.GONE);
        }
        if (setList != null) {
            for (AnimatorSet set : setList) {
                if (set != null) {
                    set.end();
                }
            }
        }
        if (onDialogClickListener != null) {
            onDialogClickListener.onDismiss();
        }
        if (!isSendEvent) {
            EventBus.getDefault().post(new LuckyBoxFinishEvent(prizeList));
            isSendEvent = true;
        }
        super.dismissAllowingStateLoss();
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the app's dialog style with a Holo light no-action-bar theme to the dialog this
        // fragment creates.
        setStyle(R.style.CommentDialogStyle, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
        if (getArguments() != null) {
            // The cast is unchecked; if arguments are absent, prizeList and boxSvga stay null.
            prizeList = (List<LuckyPrizeBean>) getArguments().getSerializable("prizeList");
            boxSvga = getArguments().getString("boxSvga");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returns the host dialog built with the fragment's theme and a reference to this
        // fragment.
        return new DialogFragmentHostDialog(getContext(), getTheme(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_lucky_gift_reward, container, false);

        // A transparent window background and a fully transparent status bar leave only the
        // animation over the host screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        StatusBarUtils.setStatusBarAlpha(getDialog().getWindow(), 0f);
        // Both views are found here, before onViewCreated calls initView, which needs svgaGift at
        // once and flRoot when bubbles are added.
        svgaGift = view.findViewById(R.id.svga_gift);
        flRoot = view.findViewById(R.id.fl_root);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored before initView, because AddBubble, reached through the parse callbacks, checks
        // and uses it.
        activity = getActivity();

        initView();
    }

    /**
     * Callback that both dismiss paths call each time they run, after the animations are stopped
     * and before the finish event is posted.
     */
    public interface OnDialogClickListener {
        void onDismiss();
    }

    /**
     * The list is cast to Serializable, so a list type that does not implement it throws
     * ClassCastException here; the two keys must match those read in onCreate.
     */
    public static LuckyGiftRewardFragment newInstance(List<LuckyPrizeBean> prizeList, String boxSvga) {
        LuckyGiftRewardFragment luckyGiftDetailFragment = new LuckyGiftRewardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("prizeList", (Serializable) prizeList);
        bundle.putString("boxSvga", boxSvga);
        luckyGiftDetailFragment.setArguments(bundle);
        return luckyGiftDetailFragment;
    }
}

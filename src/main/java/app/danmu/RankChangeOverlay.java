/*
 * Plays a timed overlay in a voice room showing one user's ranking card overtaking another's,
 * driven by chat-room messages that carry a VoiceRankChangeAttachment. bindViews must run first:
 * it caches the child views, creates the pending queue and sets attached, and messages are dropped
 * until it has. A message either goes straight to showAttachment or waits in pendingQueue while
 * animating is true. showAttachment fills both cards and waits for the upper avatar load before
 * playEnterAnimation runs three animator sets together. When the overall set ends it hides the
 * overlay, resets the flags and shows the next queued item, so items play one at a time in arrival
 * order.
 */
package app.danmu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.nim.business.session.definemsg.VoiceRankChangeAttachment;
import com.synofen.app.ui.party.ui.BaseVoiceActivity;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.opensource.svgaplayer.SVGAImageView;

import app.core.ImageLoader2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.util.PackageUtils;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;

import com.bumptech.glide.request.RequestListener;

import app.log.Logger;

import com.bumptech.glide.request.target.Target;

import android.animation.AnimatorListenerAdapter;

public class RankChangeOverlay {

    public final String TAG = RankChangeOverlay.class.getSimpleName();
    /**
     * Held weakly so the overlay does not keep the activity alive; showAttachment,
     * playEnterAnimation and onVisibilityChanged return early when it is cleared or the activity
     * is finishing.
     */
    public WeakReference<BaseVoiceActivity> activityRef;

    public RankChangeOverlay(BaseVoiceActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Root passed to bindViews; it stays GONE between items and is faded in and out by the overall
     * animation.
     */
    public RelativeLayout rootView;

    /**
     * 视图是否已绑定
     */
    public boolean attached;
    /**
     * pending 数组
     */
    public List<VoiceRankChangeAttachment> pendingQueue;
    /**
     * 是否表演动画中
     */
    public boolean animating;
    /**
     * 当前消息实体类
     */
    public VoiceRankChangeAttachment currentAttachment;
    /**
     * 整体动画
     */
    public AnimatorSet showAnimatorSet;
    /**
     * 上方排名动画
     */
    public AnimatorSet upperAnimatorSet;
    /**
     * 下方排名动画
     */
    public AnimatorSet lowerAnimatorSet;

    /**
     * Drops only the waiting items; an item already on screen finishes its animation.
     */
    private void clearPendingQueue() {
        if (pendingQueue != null) {
            pendingQueue.clear();
        }
    }


    /* lower */
    public RelativeLayout lowerLayout;
    public TextView lowerNameText;
    public TextView lowerRoomText;
    public TextView lowerRankText;
    public RoundedImageView lowerAvatar;
    /* upper */
    public RelativeLayout upperLayout;
    public ImageView upperBigBgView;
    public ImageView upperBgView;
    public TextView upperNameText;
    public TextView upperRoomText;
    public TextView upperRankText;
    public LinearLayout upperRankContainer;
    public SVGAImageView upperSvga;
    public RoundedImageView upperAvatar;

    /**
     * Starts the overall, upper and lower sets at the same moment, so every start delay below
     * counts from the same zero. The overall set ends at 5320ms, when its fade-out (5080 + 240)
     * and the upper slide-out (5000 + 320) both finish, and its end listener is the only place
     * that removes items from the queue.
     */
    private void playEnterAnimation() {
        if(activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()){
            return;
        }
        // Pivot at the top-left corner, so scaling grows the upper card right and down from its
        // left edge; it starts at 0.75 and stays small until the scale animator takes over at
        // 760ms.
        ViewCompat.setPivotX(upperLayout, 0.0f);
        ViewCompat.setPivotY(upperLayout, 0.0f);
        upperLayout.setScaleX(0.75f);
        upperLayout.setScaleY(0.75f);

        /* 整体动画 */
        ObjectAnimator showSetA = ObjectAnimator.ofFloat(rootView, "alpha", 0f, 1f)
                .setDuration(200);
        // The fade-out waits until 5080ms, after the lower card starts leaving at 4920ms and the
        // upper card at 5000ms.
        ObjectAnimator showSetB = ObjectAnimator.ofFloat(rootView, "alpha", 1f, 0f)
                .setDuration(240);
        showSetB.setStartDelay(5080);
        showAnimatorSet = new AnimatorSet();
        // Resets state when the show ends; release removes this listener before cancelling, so a
        // cancelled set does not start the next item.
        showAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (rootView != null) {
                    rootView.setVisibility(View.GONE);
                }
                if (upperSvga != null) {
                    upperSvga.setVisibility(View.GONE);
                    upperSvga.stopAnimation();
                }
                currentAttachment = null;
                // Takes the oldest waiting item; showAttachment sets animating again at once, so
                // messages that arrive during its avatar load are still queued.
                if (pendingQueue != null && !pendingQueue.isEmpty()) {
                    showAttachment(pendingQueue.get(0));
                    pendingQueue.remove(0);
                }
            }
        });
        showAnimatorSet.playTogether(showSetA, showSetB);

        /* 上方排名动画 */
        ObjectAnimator upperSetA = ObjectAnimator.ofFloat(upperLayout, "translationX", -ScreenUtils.dp2px(195f), 0)
                .setDuration(360);
        // At 560ms the upper card rises from 72dp to 6dp while the lower card drops from 36.5dp to
        // 73dp over the same 200ms, so the two cards swap places.
        ObjectAnimator upperSetB = ObjectAnimator.ofFloat(upperLayout, "translationY",
                        ScreenUtils.dp2px(72f), ScreenUtils.dp2px(6f))
                .setDuration(200);
        upperSetB.setStartDelay(560);
        // The swap moment: as the rise starts, the before-rank text gives way to the digit images
        // of the after-rank, the large background and the SVGA effect appear, and the avatar moves
        // from the 102dp margin set in showAttachment to 100dp.
        upperSetB.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (upperSvga != null) {
                    upperSvga.setVisibility(View.VISIBLE);
                    upperSvga.startAnimation();
                }
                /* 头像 */
                if (upperAvatar != null) {
                    ViewGroup.MarginLayoutParams imageParams = (ViewGroup.MarginLayoutParams) upperAvatar.getLayoutParams();
                    imageParams.leftMargin = ScreenUtils.dp2px(100f);
                    upperAvatar.setLayoutParams(imageParams);
                }

                if (upperBigBgView != null) {
                    upperBgView.setVisibility(View.GONE);
                    upperBigBgView.setVisibility(View.VISIBLE);
                }
                if (upperRankText != null) {
                    upperRankText.setVisibility(View.GONE);
                    upperRankContainer.setVisibility(View.VISIBLE);
                }
                // At the swap the lower card's rank becomes its after-rank, padded to two digits:
                // 4 becomes "04", 12 stays "12".
                if (lowerRankText != null && currentAttachment != null) {
                    if (currentAttachment.getLowerAfterRank() > 9) {
                        lowerRankText.setText(String.valueOf(currentAttachment.getLowerAfterRank()));
                    } else {
                        lowerRankText.setText("0" + currentAttachment.getLowerAfterRank());
                    }
                }
            }
        });
        // A plain ValueAnimator with no target; the update listener copies each value to both
        // scale axes, overshooting to 1.12 before settling at 1.0 between 760ms and 1080ms.
        ValueAnimator upperSetC = ObjectAnimator.ofFloat(0.75f, 1.12f, 1.0f)
                .setDuration(320);
        upperSetC.setStartDelay(760);
        upperSetC.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                upperLayout.setScaleX((Float) animation.getAnimatedValue());
                upperLayout.setScaleY((Float) animation.getAnimatedValue());
            }
        });
        // Slides back out to the same -195dp it entered from.
        ObjectAnimator upperSetD = ObjectAnimator.ofFloat(upperLayout, "translationX", 0, -ScreenUtils.dp2px(195f))
                .setDuration(320);
        upperSetD.setStartDelay(5000);
        upperAnimatorSet = new AnimatorSet();
        upperAnimatorSet.playTogether(upperSetA, upperSetB, upperSetC, upperSetD);

        /* 下方排名动画 */
        ObjectAnimator lowerSetA = ObjectAnimator.ofFloat(lowerLayout, "translationX", -ScreenUtils.dp2px(106f), 0)
                .setDuration(280);
        // The lower card enters 40ms after the upper card and is in place by 320ms, before the
        // upper card's 360ms slide ends.
        lowerSetA.setStartDelay(40);
        ObjectAnimator lowerSetB = ObjectAnimator.ofFloat(lowerLayout,
                        "translationY", ScreenUtils.dp2px(36.5f), ScreenUtils.dp2px(73f))
                .setDuration(200);
        lowerSetB.setStartDelay(560);
        ObjectAnimator lowerSetC = ObjectAnimator.ofFloat(lowerLayout, "translationX", 0, -ScreenUtils.dp2px(106f))
                .setDuration(320);
        // The lower card leaves 80ms ahead of the upper card and is gone by 5240ms.
        lowerSetC.setStartDelay(4920);
        lowerAnimatorSet = new AnimatorSet();
        lowerAnimatorSet.playTogether(lowerSetA, lowerSetB, lowerSetC);

        showAnimatorSet.start();
        upperAnimatorSet.start();
        lowerAnimatorSet.start();
    }

    /**
     * Must run before any message is handled, and again after release, because it sets attached
     * and creates pendingQueue. A null view leaves the overlay unbound.
     */
    public void bindViews(RelativeLayout view) {
        if (view == null) {
            return;
        }
        attached = true;
        rootView = view;
        rootView.setVisibility(View.GONE);

        /* pending 数组 */
        pendingQueue = new ArrayList<>();
        /* 是否表演动画中 */
        animating = false;
        /* 当前数据 */
        currentAttachment = null;
        /* 下着 */
        lowerLayout = view.findViewById(R.id.rl_lower);
        lowerNameText = view.findViewById(R.id.tv_lower_name);
        lowerRoomText = view.findViewById(R.id.tv_lower_room);
        lowerRankText = view.findViewById(R.id.tv_lower_rank);
        lowerAvatar = view.findViewById(R.id.riv_lower_avatar);
        /* 上着 */
        upperLayout = view.findViewById(R.id.rl_upper);
        upperBigBgView = view.findViewById(R.id.iv_upper_big_bg);
        upperBgView = view.findViewById(R.id.iv_upper_bg);
        upperNameText = view.findViewById(R.id.tv_upper_name);
        upperRoomText = view.findViewById(R.id.tv_upper_room);
        upperRankText = view.findViewById(R.id.tv_upper_rank);
        upperRankContainer = view.findViewById(R.id.ll_upper_rank);
        upperSvga = view.findViewById(R.id.siv_upper);
        upperAvatar = view.findViewById(R.id.riv_upper_avatar);

        // The root's layout params must be MarginLayoutParams for this cast; the top margin places
        // the overlay 65dp below the status bar.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = StatusBarUtils.getStatusBarHeight(activityRef.get()) + ScreenUtils.dp2px(65f);
        view.setLayoutParams(params);
    }

    /**
     * 控件中显示方式逻辑
     */
    public void onRankChangeMessage(final ChatRoomMessage message) {
        // Messages are ignored until bindViews runs and after release, which nulls the queue;
        // other attachment types are skipped too.
        if (!attached) {
            return;
        }
        if (pendingQueue == null) {
            return;
        }
        if (!(message.getAttachment() instanceof VoiceRankChangeAttachment)) {
            return;
        }
        VoiceRankChangeAttachment attachment = (VoiceRankChangeAttachment) message.getAttachment();
        Logger.log(TAG, "dispatchRankChangeMsg "
                + " attachment: " + (new Gson()).toJson(attachment));
        // While a show runs, the item is appended to the queue, which keeps arrival order for the
        // end listener that takes its head.
        if (animating) {
            pendingQueue.add(attachment);
        } else {
            showAttachment(attachment);
        }
    }

    /**
     * Prepares both cards for one item and starts the animation only when the upper avatar request
     * completes. When the activity is gone or the app is in the background, it returns without
     * changing state, so the item is dropped rather than queued.
     */
    private void showAttachment(final VoiceRankChangeAttachment attachment) {
        if(activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()){
            return;
        }
        if (!PackageUtils.isAppInForeground()) {
            return;
        }
        // animating is set before the asynchronous avatar load, so messages that arrive during the
        // load go to the queue.
        currentAttachment = attachment;
        animating = true;
        // Resets every view to the animators' start values: the root fully transparent and both
        // cards off to the left at the offsets the slide-ins begin from.
        rootView.setAlpha(0f);
        rootView.setVisibility(View.VISIBLE);
        lowerLayout.setTranslationY(ScreenUtils.dp2px(36.5f));
        lowerLayout.setTranslationX(-ScreenUtils.dp2px(106f));
        upperLayout.setTranslationY(ScreenUtils.dp2px(72f));
        upperLayout.setTranslationX(-ScreenUtils.dp2px(195f));

        // Undoes the swap-step visibility changes left over from a previous item.
        upperSvga.setVisibility(View.GONE);
        upperBgView.setVisibility(View.VISIBLE);
        upperBigBgView.setVisibility(View.GONE);

        /* 下着 */
        ImageLoader2.with(lowerAvatar)
                .load(attachment.getLowerAvatarUrl())
                .error(R.mipmap.default_avatar)
                .into(lowerAvatar);
        lowerNameText.setText(attachment.getLowerNickname());
        lowerRoomText.setText(attachment.getLowerLiveTitle());
        if (attachment.getUpperAfterRank() > 9) {
            lowerRankText.setText(String.valueOf(attachment.getUpperAfterRank()));
        } else {
            lowerRankText.setText("0" + attachment.getUpperAfterRank());
        }

        /* 上着 */
        upperNameText.setText(attachment.getUpperNickname());
        upperRoomText.setText(attachment.getUpperLiveTitle());
        String upperRank;
        // The upper card first shows its before-rank as text; its after-rank is drawn as digit
        // images into the hidden container and revealed at the swap.
        if (attachment.getUpperBeforeRank() > 9) {
            upperRank = String.valueOf(attachment.getUpperBeforeRank());
        } else {
            upperRank = "0" + attachment.getUpperBeforeRank();
        }
        upperRankText.setText(upperRank);

        renderRankDigits(upperRankContainer, attachment.getUpperAfterRank());

        upperRankContainer.setVisibility(View.GONE);
        upperRankText.setVisibility(View.VISIBLE);

        /* 头像 */
        ViewGroup.MarginLayoutParams imageParams = (ViewGroup.MarginLayoutParams) upperAvatar.getLayoutParams();
        // Reset to 102dp each time because the swap step moves the avatar to 100dp.
        imageParams.leftMargin = ScreenUtils.dp2px(102f);
        upperAvatar.setLayoutParams(imageParams);
        ImageLoader2.with(upperAvatar)
                .load(attachment.getUpperAvatarUrl())
                .error(R.mipmap.default_avatar)
                .addListener(new RequestListener<Drawable>() {
                    // Both outcomes start the animation, so a failed avatar load does not stall
                    // the queue; returning false lets Glide still apply the image or the error
                    // drawable.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        playEnterAnimation();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                     Target<Drawable> target,
                                     DataSource dataSource,
                                     boolean isFirstResource) {
                        playEnterAnimation();
                        return false;
                    }
                })
                .into(upperAvatar);
    }

    /**
     * Size in dp of each digit image in the rank container.
     */
    private static final int TOTAL_WIDTH = 24;
    private static final float TOTAL_HEIGHT = 27.5f;

    /**
     * 用数字图片逐位显示排名
     */
    private void renderRankDigits(final LinearLayout container, int upperAfterRank) {
        // Same two-digit padding as the text ranks: 5 becomes "05", and a three-digit rank such as
        // 120 gives three images.
        String upperRank;
        if (upperAfterRank > 9) {
            upperRank = String.valueOf(upperAfterRank);
        } else {
            upperRank = "0" + upperAfterRank;
        }
        // Cleared first so the previous item's digits do not stay next to the new ones.
        container.removeAllViews();
        // split("") yields one string per character, and the emptiness check skips any empty
        // entry. A character outside 0-9 still adds an ImageView, but with no image set.
        String[] rankNumsArr = upperRank.split("");
        for (int i = 0; i < rankNumsArr.length; i++) {
            String rankNum = rankNumsArr[i];
            if (!TextUtils.isEmpty(rankNum)) {
                ImageView digitView = new ImageView(container.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(TOTAL_WIDTH), ScreenUtils.dp2px(TOTAL_HEIGHT));
                // Only the first digit added keeps a zero left margin. Every other digit is pulled 10dp onto its
                // left neighbour, so two 24dp digits span 24 + 14 = 38dp.
                if (container.getChildCount() == 0) {
                    params.leftMargin = 0;
                } else {
                    params.leftMargin = -ScreenUtils.dp2px(10f);
                }
                digitView.setLayoutParams(params);
                digitView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                switch (rankNum) {
                    case "0":
                        digitView.setImageResource(R.mipmap.rank_0);
                        break;
                    case "1":
                        digitView.setImageResource(R.mipmap.rank_1);
                        break;
                    case "2":
                        digitView.setImageResource(R.mipmap.rank_2);
                        break;
                    case "3":
                        digitView.setImageResource(R.mipmap.rank_3);
                        break;
                    case "4":
                        digitView.setImageResource(R.mipmap.rank_4);
                        break;
                    case "5":
                        digitView.setImageResource(R.mipmap.rank_5);
                        break;
                    case "6":
                        digitView.setImageResource(R.mipmap.rank_6);
                        break;
                    case "7":
                        digitView.setImageResource(R.mipmap.rank_7);
                        break;
                    case "8":
                        digitView.setImageResource(R.mipmap.rank_8);
                        break;
                    case "9":
                        digitView.setImageResource(R.mipmap.rank_9);
                        break;
                }
                container.addView(digitView);
            }
        }
    }

    /**
     * Stops any running show and detaches. Listeners are removed before cancel because cancelling
     * ends the sets, and the end listener would otherwise hide views and start the next queued
     * item. With pendingQueue null and attached false, later messages are ignored until bindViews
     * runs again.
     */
    public void release() {
        if (showAnimatorSet != null) {
            showAnimatorSet.removeAllListeners();
            showAnimatorSet.cancel();
        }
        if (upperAnimatorSet != null) {
            upperAnimatorSet.removeAllListeners();
            upperAnimatorSet.cancel();
        }
        if (lowerAnimatorSet != null) {
            lowerAnimatorSet.removeAllListeners();
            lowerAnimatorSet.cancel();
        }
        if (upperRankContainer != null) {
            upperRankContainer.removeAllViews();
        }
        attached = false;
        animating = false;
        pendingQueue = null;
        currentAttachment = null;
    }

    /**
     * 清空待显示的排名消息
     */
    public void onVisibilityChanged(boolean input) {
        // The input value is not read: any call while the activity is alive clears the waiting
        // items, and the item on screen keeps playing.
        if(activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()){
            return;
        }
        clearPendingQueue();
    }
}

/*
 * Binds chat gift-feed rows: sender avatar, gift name and icon, an optional digit-image gift
 * count, optional naming text, and a delayed entrance sequence. Each bind hides the combo count
 * and the bonus overlay and rebuilds the combo digits. It then posts a Runnable that runs 600 ms
 * later. The Runnable zooms the combo count into view. When the bonus amount is positive, it also
 * decodes an SVGA asset onto the overlay, pulses the overlay in, and fades it out when playback
 * finishes. The Runnable is stored as a tag on the combo layout, so a rebind of that view cancels
 * it before posting a new one.
 */
package com.synofen.app.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.synofen.app.R;
import com.synofen.app.bean.clazz.ChatGiftBean;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.core.ImageLoader2;

import app.util.ScreenUtils;

import com.opensource.svgaplayer.SVGACallback;

public class ChatGiftListAdapter extends BaseQuickAdapter<ChatGiftBean, BaseViewHolder> {
    public ChatGiftListAdapter() {
        super(R.layout.item_chat_gift);
    }

    @Override
    public void convert(BaseViewHolder holder, ChatGiftBean item) {
        holder.setText(R.id.tv_name, item.getGiftName());
        ImageView rivAvatar = holder.getView(R.id.riv_avatar);
        ImageLoader2.with(rivAvatar).load(item.getAvatarUrl()).error(R.mipmap.chat_avatar_normal).into(rivAvatar);
        ImageView ivGift = holder.getView(R.id.iv_gift);
        ImageLoader2.with(ivGift).load(item.getGiftIcon()).into(ivGift);
        LinearLayout llGiftNum = holder.getView(R.id.ll_gift_num);
        // A count of 0 or 1 hides the row. Larger counts use the small 11x14 dp digits with 0.5 dp
        // overlap and no x prefix.
        if (item.getGiftNum() > 1) {
            llGiftNum.setVisibility(View.VISIBLE);
            renderNumber(item.getGiftNum(), llGiftNum, false, 11, 14, 0.5f);
        } else {
            llGiftNum.setVisibility(View.GONE);
        }
        TextView tvNamingContent = holder.getView(R.id.tv_naming_content);
        // Both branches set the text, so a recycled row never shows an earlier item's naming text.
        if (TextUtils.isEmpty(item.getNamingContent())) {
            tvNamingContent.setVisibility(View.GONE);
            tvNamingContent.setText("");
        } else {
            tvNamingContent.setVisibility(View.VISIBLE);
            tvNamingContent.setText(item.getNamingContent());
        }

        FrameLayout backYdLayout = holder.getView(R.id.fl_back_yd);
        // Hidden on every bind. Only pulse in the delayed task makes the overlay visible again.
        backYdLayout.setVisibility(View.GONE);
        SVGAImageView backYdView = holder.getView(R.id.siv_back_yd);
        // Captured by the Runnable below. The bonus label is filled in now, while the overlay is
        // still hidden; an amount of 30 gives "喜中30豆".
        final boolean hasBackYd = item.getBackYd() > 0;
        if (hasBackYd) {
            TextView tvBackYd = holder.getView(R.id.tv_back_yd);
            tvBackYd.setText("喜中" + item.getBackYd() + "豆");
        }

        LinearLayout batterLayout = holder.getView(R.id.ll_batter_num);
        // Kept hidden until zoomIn in the delayed task shows it, so the combo count appears 600 ms
        // after binding.
        batterLayout.setVisibility(View.GONE);
        // Unlike the gift count, the combo count is always drawn, and values below 1 appear as x1.
        showNumber(item.getBatterNum(), batterLayout);
        // A rebind removes the callback still pending from the previous bind. It acts on the views
        // and the hasBackYd value captured at this bind.
        Object pendingTask = batterLayout.getTag(R.id.ll_batter_num);
        if (pendingTask instanceof Runnable) {
            batterLayout.removeCallbacks((Runnable) pendingTask);
        }
        Runnable showTask = new Runnable() {
            @Override
            public void run() {
                LinearLayout ll_batter = batterLayout;
                if (ll_batter != null) {
                    zoomIn(ll_batter);
                }
                if (hasBackYd && backYdView != null) {
                    // Keeps the overlay's content if the row detaches while the animation plays.
                    backYdView.setClearsAfterDetached(false);
                    SVGAParser parser = new SVGAParser(backYdView.getContext());
                    // Decoding runs asynchronously, and playback starts only from onComplete.
                    // onError takes no action.
                    parser.decodeFromAssets("back_yd.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            if (backYdView != null) {
                                backYdView.setVideoItem(videoItem);
                                backYdView.startAnimation();
                            }
                        }

                        @Override
                        public void onError() {
                        }
                    });
                    // onFinished fades the overlay out, and the fade's end listener then sets it
                    // to GONE.
                    backYdView.setCallback(new SVGACallback() {
                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onFinished() {
                            fadeOut(backYdLayout);
                        }

                        @Override
                        public void onStep(int i, double v) {

                        }
                    });
                    // pulse runs straight away, without waiting for the decode, so the overlay can
                    // appear before its animation starts.
                    pulse(backYdLayout);
                }
            }
        };
        // The view's own id is the tag key, which lets the next bind of this layout find and
        // cancel the task.
        batterLayout.setTag(R.id.ll_batter_num, showTask);
        // removeCallbacks in a later bind only takes effect if this task has not already run.
        batterLayout.postDelayed(showTask, 600);
    }

    public void pulse(final FrameLayout target) {
        if (target != null) {
            // Scales about the centre from 1x to 1.5x in 120 ms. REVERSE with one repeat brings it
            // back, so the pulse takes 240 ms in total.
            ScaleAnimation grow = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            grow.setDuration(120);
            grow.setInterpolator(new AccelerateDecelerateInterpolator());
            grow.setRepeatMode(Animation.REVERSE);
            grow.setRepeatCount(1);
            target.startAnimation(grow);
            // Visibility is set right after the animation starts, so the view appears at once with
            // the scale running over it.
            target.setVisibility(View.VISIBLE);
        }
    }

    public void fadeOut(FrameLayout target) {
        if (target != null) {
            // Fades from opaque to transparent in 200 ms. Without the GONE in onAnimationEnd, the
            // view would return to full alpha when the animation ends.
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(200);
            animation.setRepeatCount(0);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (target != null) {
                        target.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            target.startAnimation(animation);
        }
    }

    public void zoomIn(View view) {
        if (view != null) {
            // Shrinks from 1.5x to normal size in 120 ms, pivoting on the left edge at the bottom,
            // so the count settles toward its lower-left corner.
            ScaleAnimation zoomInAnimation = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f);
            zoomInAnimation.setDuration(120);
            zoomInAnimation.setRepeatCount(0);
            zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(zoomInAnimation);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showNumber(int number, LinearLayout linearLayout) {
        renderNumber(number, linearLayout, true, 15, 20, 1f);
    }

    /**
     * widthDp and heightDp size every image, and overlapWidthDp becomes a negative left margin so
     * that digits overlap. For example, 205 with showX produces four views: x, 2, 0, 5.
     */
    public void renderNumber(int number, LinearLayout linearLayout, boolean showX, int widthDp, int heightDp, float overlapWidthDp) {
        if (linearLayout == null) {
            return;
        }
        // Zero and negative numbers are drawn as 1.
        if (number < 1) {
            number = 1;
        }
        // Cleared first so a recycled layout never keeps digits from an earlier bind.
        linearLayout.removeAllViews();
        if (showX) {
            ImageView xImageView = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(widthDp), ScreenUtils.dp2px(heightDp));
            xImageView.setLayoutParams(params);
            xImageView.setImageResource(R.mipmap.icon_num_x);
            linearLayout.addView(xImageView);
        }
        String numberNow = number + "";
        // Splitting on "" gives one string per character. Depending on the Java runtime, a leading
        // empty element can also appear, and the isEmpty check below skips it.
        String[] numbers = numberNow.split("");
        for (int i = 0; i < numbers.length; i++) {
            if (TextUtils.isEmpty(numbers[i])) {
                continue;
            }
            ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(widthDp), ScreenUtils.dp2px(heightDp));
            // The negative margin applies to the first digit as well, so it overlaps the x image
            // or the layout's start edge.
            params.leftMargin = 0 - ScreenUtils.dp2px(overlapWidthDp);
            imageView.setLayoutParams(params);
            // number is a positive int at this point, so each element is a single digit from 0 to
            // 9 and gets exactly one image.
            switch (numbers[i]) {
                case "0":
                    imageView.setImageResource(R.mipmap.icon_num_0);
                    break;
                case "1":
                    imageView.setImageResource(R.mipmap.icon_num_1);
                    break;
                case "2":
                    imageView.setImageResource(R.mipmap.icon_num_2);
                    break;
                case "3":
                    imageView.setImageResource(R.mipmap.icon_num_3);
                    break;
                case "4":
                    imageView.setImageResource(R.mipmap.icon_num_4);
                    break;
                case "5":
                    imageView.setImageResource(R.mipmap.icon_num_5);
                    break;
                case "6":
                    imageView.setImageResource(R.mipmap.icon_num_6);
                    break;
                case "7":
                    imageView.setImageResource(R.mipmap.icon_num_7);
                    break;
                case "8":
                    imageView.setImageResource(R.mipmap.icon_num_8);
                    break;
                case "9":
                    imageView.setImageResource(R.mipmap.icon_num_9);
                    break;
            }
            linearLayout.addView(imageView);
        }
    }
}

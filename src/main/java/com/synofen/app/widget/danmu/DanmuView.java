/*
 * Shows one row of danmu that scroll from right to left. showNextDanmu runs as a loop driven by
 * handler: each run adds one view, either the pending insert comment or the head of contentList.
 * It then schedules the next run after the time that item needs to travel its own width plus 8 dp
 * at SPEED_DP px per second, or after 2 seconds when nothing can be shown. The addView override
 * gives each added child a linear slide that removes it at the end. paused and stopped only hold
 * back new items; items already moving keep scrolling.
 */
package com.synofen.app.widget.danmu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synofen.app.R;
import com.synofen.app.bean.response.BulletScreenDataResponse;

import java.util.ArrayList;
import java.util.List;

import user.session.AppPrefs;

import app.util.ScreenUtils;

/**
 * 单行弹幕，子view从右向左滚动
 */
public class DanmuView extends RelativeLayout {

    public boolean paused = false;
    public boolean stopped = false;
    public static final int DEFAULT_TEXT_SIZE = 14;
    public int textSize = DEFAULT_TEXT_SIZE;
    public List<BulletScreenDataResponse.CommentBean> contentList = new ArrayList<>();
    public boolean active = false;
    public String insertComment;
    public Context context;
    /**
     * The handler is bound to the looper of the thread that builds the view, and every message it
     * receives, whatever its what value, runs showNextDanmu.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showNextDanmu();
        }
    };


    // 速度默认50dp/s
    public static final int SPEED_DP = ScreenUtils.dp2px(50);
    public boolean haveBackGround;

    public DanmuView(Context context) {
        this(context, null, 0);
    }

    public DanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindContext(context);
    }

    private void bindContext(Context context) {
        this.context = context;
    }

    @Override
    public void addView(View child) {
        // Only this single-argument addView is overridden, so only children added through it get
        // the scroll animation.
        super.addView(child);
        animate(child);
    }

    /**
     * 清除所有弹幕
     */
    public void reset() {
        // The handler is left alone, so the loop keeps polling an empty queue.
        contentList.clear();
        removeAllViews();
    }

    /**
     * 运行弹幕
     */
    public void start() {
        stopped = false;
    }

    /**
     * 继续暂停的弹幕
     */
    public void resume() {
        paused = false;
    }

    /**
     * 插入弹幕消息
     * 该方法会将队列中的下一个消息显示出来
     */
    public void showNextDanmu() {
        // The insert comment takes priority over the queue. Both branches require the row to be
        // neither paused nor stopped; otherwise the loop retries every 2 seconds.
        if (!TextUtils.isEmpty(insertComment) && !paused && !stopped) {
            View textView;

            // Insert comments are styled from the stored VIP state of the current user, while
            // queued comments use each comment's own isVip flag.
            if (AppPrefs.isMmVipState()) {
                textView = createVipView(AppPrefs.getMmVipLevel(), insertComment);
            } else {
                textView = createTextView(insertComment);
                textView.setBackgroundResource(R.drawable.rectangle_stroke_4d00000_17radius);
            }


            addView(textView);
            // Cleared right after being added so the insert is shown once.
            setInsertComment("");
            textView.measure(0, 0);
            // The delay is the time to travel the item's width plus 8 dp, which leaves a gap
            // before the next item. Example: if SPEED_DP is 150 px, a 292 px item plus 24 px gives
            // 316 * 1000 / 150 = 2106 ms.
            int duration = (textView.getMeasuredWidth() + ScreenUtils.dp2px(8)) * 1000 / SPEED_DP;
            handler.sendEmptyMessageDelayed(0, duration);
        } else if (contentList.size() > 0 && !paused && !stopped) {
            BulletScreenDataResponse.CommentBean bean = contentList.get(0);
            // Newlines are removed so the item stays on one line.
            String comment = bean.getContent().replace("\n", "");


            View textView;


            if (bean.isVip()) {
                textView = createVipView(bean.getMemLevel(), comment);
            } else {
                textView = createTextView(comment);
            }

            addView(textView);
            // The head is dropped only after its view has been added.
            contentList.remove(0);
            textView.measure(0, 0);
            int duration = (textView.getMeasuredWidth() + ScreenUtils.dp2px(8)) * 1000 / SPEED_DP;
            handler.sendEmptyMessageDelayed(0, duration);
        } else {
            handler.sendEmptyMessageDelayed(0, 2000);
        }
    }

    /**
     * Levels 1, 3 and 12 each pick a background; any other level keeps the inflated layout's own.
     */
    private View createVipView(int memLevel, String comment) {
        View view = LayoutInflater.from(getContext()).
                inflate(R.layout.layout_danmu_view, null, false);
        TextView tv_danmu_content = (TextView) view.findViewById(R.id.tv_content);

        //设置资料
        tv_danmu_content.setText(comment);


        // 按会员等级设置背景：1 月度，3 季度，12 年度
        switch (memLevel) {
            case 1:
                tv_danmu_content.setBackgroundResource(R.drawable.bg_danmu_vip_month);
                break;
            case 3:
                tv_danmu_content.setBackgroundResource(R.drawable.bg_danmu_vip_quarter);
                break;
            case 12:
                tv_danmu_content.setBackgroundResource(R.drawable.bg_danmu_vip_year);
                break;
        }
        return view;
    }

    /**
     * Height is the text size plus 8 dp; a background is set only when haveBackGround is true,
     * which DanmuGroup.initialize copies in.
     */
    private TextView createTextView(String comment) {
        TextView textView = new TextView(context);
        textView.setText(comment);
        textView.setGravity(Gravity.CENTER);
        textView.setHeight(textSize + ScreenUtils.dp2px(8));
        textView.setTextColor(Color.WHITE);
        textView.setCompoundDrawablePadding(ScreenUtils.dp2px(2));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setMaxLines(1);
        textView.setShadowLayer(3, 0, 0, ContextCompat.getColor(context, R.color.color_99000000));

        textView.setBackgroundResource(haveBackGround ? R.drawable.rectangle_4d00000_17radius : 0);

        textView.setPadding(ScreenUtils.dp2px(8), ScreenUtils.dp2px(1), ScreenUtils.dp2px(8), ScreenUtils.dp2px(1));


        return textView;
    }

    /**
     * 停止添加弹幕到界面，已存在的弹幕将会全部滚动完毕
     */
    public void stop() {
        stopped = true;
    }

    /**
     * Returns the live list, which DanmuGroup.addComments appends to directly.
     */
    public List<BulletScreenDataResponse.CommentBean> getContentList() {
        return contentList;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        for (int i = 0; i < getChildCount(); i++) {

            View child = getChildAt(i);
            child.measure(0, 0);
            // Each layout pass places every child centred vertically just past the right edge. The
            // scroll is carried by translationX, so a re-layout does not reset an item's progress.
            int top = (getMeasuredHeight() - child.getMeasuredHeight()) / 2;
            child.layout(getWidth(), top, getWidth() + child.getMeasuredWidth(), child.getMeasuredHeight() + top);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void pause() {
        paused = true;
    }

    public void setContentList(List<BulletScreenDataResponse.CommentBean> contentList) {
        // Swaps the list reference; showNextDanmu consumes whichever list is set at the time.
        this.contentList = contentList;
    }

    public void setHaveBackGround(boolean haveBackGround) {
        // Applies only to items created afterwards.
        this.haveBackGround = haveBackGround;
    }

    public void setInsertComment(String insertComment) {
        this.insertComment = insertComment;
    }

    public void setTextSize(int textSize) {
        // Treated as pixels, since createTextView applies it with COMPLEX_UNIT_PX.
        this.textSize = textSize;
    }

    /**
     * 设置子view移动动画
     *
     * @param child 子view
     */
    private void animate(final View child) {

        // Measures with unspecified specs to get the child's natural width before it is laid out.
        child.measure(0, 0);


        //设置位移动画，最后一个参数-child.getMeasuredWidth()是为了让view完全离开屏幕
        ObjectAnimator oa = ObjectAnimator.ofFloat(child, "translationX", 0, -getWidth() - child.getMeasuredWidth());
        oa.setInterpolator(new LinearInterpolator());
        // The duration covers the row width plus the child width at SPEED_DP, so every item moves
        // at the same speed. Example: a 1080 px row and a 300 px child at 150 px per second take
        // 1380 * 1000 / 150 = 9200 ms.
        oa.setDuration((getWidth() + child.getMeasuredWidth()) * 1000 / SPEED_DP);
        oa.start();
        oa.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the child when its slide ends keeps only the items still moving as
                // children.
                removeView(child);
            }

        });
    }


}

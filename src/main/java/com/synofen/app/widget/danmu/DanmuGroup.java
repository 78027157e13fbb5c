/*
 * Stacks rowCount single-line DanmuView rows vertically and passes each command on to every row.
 * The constructor reads the row count (default 3), the text size (default 14 dp in px) and the
 * background flag, then builds the rows. initialize pushes the text size and background into each
 * row and starts its display loop once, guarded by initialized. Comments are spread by picking a
 * random row for each item, and setRaw rebuilds through releaseAll, addRows and initialize in that
 * order.
 */
package com.synofen.app.widget.danmu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import android.support.annotation.Nullable;

import com.synofen.app.R;
import com.synofen.app.bean.response.BulletScreenDataResponse;

import java.util.List;
import java.util.Random;

import app.util.ScreenUtils;

/**
 * 将多行弹幕放在一个容器里统一管理
 */
public class DanmuGroup extends LinearLayout {
    public int rowCount;
    public int textSize;
    public boolean haveBackGround;
    public boolean initialized = false;

    public DanmuGroup(Context context) {
        this(context, null, 0);
    }

    public DanmuGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmuGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DanmuGroup);


        rowCount = array.getInt(2, 3);

        textSize = (int) array.getDimension(1, ScreenUtils.dp2px(14));

        haveBackGround = array.getBoolean(0, false);
        // With a row count of zero or less, no rows are added, and Random.nextInt in addComments
        // and setInsertComment throws for a bound that is not positive.
        if (rowCount > 0) {
            addRows();
        }
        setOrientation(VERTICAL);
        array.recycle();
    }

    /**
     * 添加多行DanmuView
     */
    private void addRows() {
        for (int i = 0; i < rowCount; i++) {
            DanmuView danmuView = new DanmuView(getContext());
            // Each row is the text size plus 16 dp tall; DanmuView's plain items are the text size
            // plus 8 dp and are centred vertically inside it.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT,
                            textSize + ScreenUtils.dp2px(16));
            addView(danmuView, lp);
            // The params are read back after addView because LinearLayout replaces the plain
            // ViewGroup.LayoutParams with its own margin-capable params. getChildAt(i) is the row
            // just added, since rows are only added to an empty group.
            ViewGroup.MarginLayoutParams childParams = (ViewGroup.MarginLayoutParams) getChildAt(i).getLayoutParams();
            childParams.topMargin = ScreenUtils.dp2px(8);
            getChildAt(i).setLayoutParams(childParams);
        }
    }


    /**
     * 添加弹幕，弹幕被随机分配到不同行
     *
     * @param contentList 弹幕list
     */
    public void addComments(List<BulletScreenDataResponse.CommentBean> contentList) {
        for (int i = 0; i < contentList.size(); i++) {
            // A new Random picks the row for each comment, so rows can get uneven shares. Items go
            // onto the row's live queue, which the row consumes from the front. The null check
            // covers a rowCount larger than the current child count, as after releaseAll.
            DanmuView danmuView = (DanmuView) getChildAt(new Random().nextInt(rowCount));
            if (danmuView != null)
                danmuView.getContentList().add(contentList.get(i));
        }
    }

    /**
     * 暂停全部行弹幕的滚动
     */
    public void pauseAll() {
        for (int i = 0; i < getChildCount(); i++) {
            ((DanmuView) getChildAt(i)).pause();
        }
    }

    /**
     * 停止并清除全部行弹幕,并清除弹幕的animation
     */
    public void releaseAll() {
        // Besides resetting each row, this cancels its pending showNextDanmu messages so its loop
        // stops, then removes the rows themselves; initialized is left unchanged.
        for (int i = 0; i < getChildCount(); i++) {
            ((DanmuView) getChildAt(i)).clearAnimation();
            ((DanmuView) getChildAt(i)).reset();
            ((DanmuView) getChildAt(i)).handler.removeCallbacksAndMessages(null);
        }
        removeAllViews();
    }

    /**
     * 清除全部行弹幕，但不清除弹幕的animation
     */
    public void resetAll() {
        // Empties each row's queue and visible items but leaves their message loops running.
        for (int i = 0; i < getChildCount(); i++) {
            ((DanmuView) getChildAt(i)).reset();
        }
    }

    /**
     * 运行全部行的弹幕
     */
    public void startAll() {
        for (int i = 0; i < getChildCount(); i++) {
            ((DanmuView) getChildAt(i)).start();
        }
    }

    /**
     * 继续暂停的弹幕
     */
    public void resumeAll() {
        for (int i = 0; i < getChildCount(); i++) {
            ((DanmuView) getChildAt(i)).resume();
        }
    }

    /**
     * @return 返回弹幕的行数
     */
    public int getRaw() {
        return rowCount;
    }

    /**
     * 初始化弹幕的文字大小、背景并开始显示
     */
    public void initialize() {
        // The flag turns repeated calls into no-ops. showNextDanmu starts a row's
        // self-rescheduling loop, so running it twice would give that row two loops.
        if (!initialized) {
            initialized = true;
            for (int i = 0; i < getChildCount(); i++) {
                DanmuView danmuView = ((DanmuView) getChildAt(i));
                danmuView.setTextSize(textSize);
                danmuView.setHaveBackGround(haveBackGround);
                danmuView.start();
                danmuView.showNextDanmu();
            }
        }
    }

    /**
     * 停止全部行的弹幕
     */
    public void stopAll() {
        for (int i = 0; i < getChildCount(); i++) {
            ((DanmuView) getChildAt(i)).stop();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Rows are kept, but their queues, items and pending messages are cleared. initialized is
        // reset so the next initialize restarts the loops; with no rows the flag stays as it was.
        for (int i = 0; i < getChildCount(); i++) {
            ((DanmuView) getChildAt(i)).clearAnimation();
            ((DanmuView) getChildAt(i)).reset();
            ((DanmuView) getChildAt(i)).handler.removeCallbacksAndMessages(null);
            initialized = false;
        }
    }

    /**
     * 设置立即插入的弹幕内容，插入的弹幕会在随机某行优先显示
     *
     * @param insertComment 弹幕内容
     */
    public void setInsertComment(String insertComment) {
        // Replaces any pending insert in the chosen row, which shows it ahead of its queue on the
        // row's next tick.
        DanmuView danmuView = (DanmuView) getChildAt(new Random().nextInt(rowCount));
        if (danmuView != null)
            danmuView.setInsertComment(insertComment);
    }


    /**
     * 设置弹幕行数，重新添加各行并初始化
     *
     * @param rowCount 弹幕行数
     */
    public void setRaw(int rowCount) {
        // Cleared first so initialize runs again for the new rows.
        initialized = false;
        this.rowCount = rowCount;
        releaseAll();
        addRows();
        initialize();
    }

    /**
     * @return 返回第一行弹幕是否暂停
     */
    public boolean isPaused() {
        // Reports only the first row's flag; pauseAll and resumeAll set every row together.
        if (getChildCount() > 0)
            return ((DanmuView) getChildAt(0)).paused;
        return false;
    }

    public boolean isInitialized() {
        return initialized;
    }
}

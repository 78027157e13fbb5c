/*
 * Floating avatar button that the user drags around the screen and that docks to the nearest side
 * when released. onTouchEvent moves the view with the finger and reports each move to an
 * OnMoveViewListener. On release it chooses one of three outcomes. A drop in the bottom zone calls
 * onRelease(true). A drag of more than 10 px snaps the view to the left or right edge, stores the
 * side and vertical offset in YmCache and calls onRelease(false). Anything else counts as a tap
 * and calls onClick. The constructors inflate float_voice, read the screen size once and start the
 * rotation animation.
 */
package com.synofen.app.widget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import android.support.annotation.Nullable;

import com.synofen.app.R;
import com.synofen.app.nim.YmCache;

import app.core.ImageLoader2;

import app.util.ScreenUtils;

import app.popup.BorderTransform;

/**
 * 移动自动停靠控件
 */
public class MoveView extends FrameLayout {

    /**
     * Screen width in pixels, read once in initView; on release the view's x is compared with half
     * of it to pick the docking side.
     */
    public float screenWidth;
    /**
     * Touch point in view-local coordinates at ACTION_DOWN; subtracting it from the raw position
     * during a move keeps the finger on the same spot of the view.
     */
    public int downX;
    public int downY;
    /**
     * Set on ACTION_UP: true when the finger travelled more than 10 px, which turns the release
     * into a snap instead of a click.
     */
    public boolean dragging = false;
    /**
     * Screen coordinates at ACTION_DOWN, used only for the 10 px drag-versus-tap threshold.
     */
    public int downRawX;
    public int downRawY;
    /**
     * Cleared on every ACTION_DOWN; otherwise it changes only through setStateCanClose.
     */
    public  boolean     stateCanClose;
    /**
     * Y at or below which a release closes the view: screen height minus 113 dp. For example, if
     * 113 dp converts to 339 px, a 1920 px screen gives 1581.
     */
    public float bottomLimitY;
    public OnMoveViewListener moveViewListener;
    public boolean voicePlay;
    public ImageView avatarView;
    public Context context;


    public boolean getStateCanClose() {
        return this.stateCanClose;
    }


    /**
     * The move and release callbacks are fired from onTouchEvent; close is not called anywhere in
     * this class.
     */
    public interface OnMoveViewListener {
        void onClick();
        void close();
        void onMove(boolean canClose);
        void onMoveStart();
        void onRelease(boolean canClose);
    }

    public MoveView(Context context) {
        this(context, null, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                stateCanClose = false;
                break;

            case MotionEvent.ACTION_MOVE:
                float rawX = event.getRawX();
                float rawY = event.getRawY();

                // Raw finger position minus the local down offset places the view so the
                // first-touched point stays under the finger. The vertical value goes into
                // translationY and the horizontal one into x.
                float vx = rawX - downX;
                float vy = rawY - downY;
                setTranslationY(vy);
                setX(vx);
                // onMoveStart fires on every move event past the 10 px threshold, not only on the
                // first one.
                if (Math.abs(rawX - downRawX) > 10 || Math.abs(rawY - downRawY) > 10) {
                    if (moveViewListener != null) {
                        moveViewListener.onMoveStart();
                    }
                }
                if (moveViewListener != null) {
                    boolean canClose = false;
                    // canClose reflects the current y against bottomLimitY, so the listener can
                    // show a close hint while the view is dragged.
                    if (getY() >= bottomLimitY) {
                        canClose =true;
                    }
                    moveViewListener.onMove(canClose);
                }
                break;

            case MotionEvent.ACTION_UP:
                //手指释放的时候 1.你是自动 靠左/右 2.你靠下了 直接关闭；
                if (getY()>=bottomLimitY){
                    if (moveViewListener != null) {
                        moveViewListener.onRelease(true);
                    }
                    dragging = false;
                    return super.onTouchEvent(event);
                }else if (Math.abs(event.getRawX()-downRawX)>10 || Math.abs(event.getRawY()-downRawY)>10) {
                    dragging = true;
                } else {
                    dragging = false;
                }
                if (dragging) {
                    // Docks by the view's left x. Below half the screen width it animates to 0,
                    // otherwise to screenWidth minus the view width, e.g. 1080 - 150 = 930.
                    if (this.getX() < screenWidth / 2) {
                        this.animate().setInterpolator(new DecelerateInterpolator()).setDuration(300).x(0).start();
                        YmCache.sFloatPartyAlignLeft = true;
                    } else {
                        this.animate().setInterpolator(new DecelerateInterpolator()).setDuration(300).x(screenWidth - this.getWidth()).start();
                        YmCache.sFloatPartyAlignLeft = false;
                    }
                    // 记录当前上下位置到全局常量
                    YmCache.sFloatTopMargin = this.getTranslationY();
                    // The side and vertical offset are written to YmCache before onRelease(false),
                    // so the listener already sees the new values.
                    if (moveViewListener != null) moveViewListener.onRelease(false);

                } else {
                    if (moveViewListener != null) {
                        moveViewListener.onClick();
                    }
                }

                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    private void initView() {
        // Inflates float_voice into this frame; the avatar_iv and fl_rotation lookups below depend
        // on that layout.
        FrameLayout.inflate(context, R.layout.float_voice, this);
        this.screenWidth = ScreenUtils.getScreenWidth(context);
        this.bottomLimitY = ScreenUtils.getScreenHeight(context) - ScreenUtils.dp2px(113.0F);

        avatarView = (ImageView) findViewById(R.id.avatar_iv);
        FrameLayout flRotation = (FrameLayout) findViewById(R.id.fl_rotation);
        // rotate_anim gets a linear interpolator so the rotation runs at an even speed instead of
        // easing.
        final Animation rotateAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnim.setInterpolator(lin);
        flRotation.startAnimation(rotateAnim);//开始动画
    }

    public MoveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before initView because initView reads it.
        this.context    = context;
        initView();
    }


    public void setOnMoveViewClick(OnMoveViewListener onMoveViewListener) {
        this.moveViewListener = onMoveViewListener;
    }

    public void setRoomCover(String s){
        // Loads the image at s into the avatar with a 1-unit white border and shows the oval
        // placeholder until it arrives.
        ImageLoader2.getRequestManager(context).load(s).transform(new BorderTransform(1f,  context.getResources().getColor(R.color.white))).placeholder(R.drawable.oval_f5f5f5).into(avatarView);
    }
    public void setStateCanClose(boolean stateCanClose) {
        this.stateCanClose = stateCanClose;
    }


    public void setVoicePlay(boolean voicePlay) {
        this.voicePlay = voicePlay;
    }
}

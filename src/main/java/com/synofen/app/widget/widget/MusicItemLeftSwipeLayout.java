/*
 * List row for one song whose content layer (rl_swipe) slides left to reveal a 72 dp action area.
 * setData stores the listener, song and position, and bindSong fills the text views. onTouchEvent
 * ignores touches until setData has supplied a song. While the finger moves, the layer follows it
 * and the listener receives the song id. On release the listener receives -1, and the gesture is
 * classified as a row tap, a tap on the revealed area, a tap that closes the row, or a swipe that
 * animateSwipe snaps open or closed. setChecked and setLavPlay switch the playing indicator.
 */
package com.synofen.app.widget.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.synofen.app.R;
import com.synofen.app.db.bean.MusicSong;
import com.synofen.app.ui.party.VoiceService;
import com.synofen.app.ui.party.adapter.MusicPlayerAdapter;

import app.util.MusicScanner;
import app.util.ScreenUtils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 音乐列表项布局类
 * 提供歌曲显示和滑动操作功能
 */
public class MusicItemLeftSwipeLayout extends FrameLayout {

    // UI组件
    public TextView nameView;              // 歌曲名称显示控件
    /**
     * Shows the 1-based position; hidden while the row is checked, with the play animation shown
     * in its place.
     */
    public TextView posView;               // 歌曲位置显示控件
    public TextView timeView;              // 歌曲时长显示控件
    public RelativeLayout swipeLayout;   // 可滑动的内容布局

    // 触摸事件相关
    public float downX;                    // 手指按下时的X坐标
    public float downY = 0f;               // 手指按下时的Y坐标
    /**
     * Offset the touch logic works with. animateSwipe sets it to the target immediately while the
     * animation still runs, and the release checks compare it with maxTransX by exact equality.
     */
    public float currentTransX = 0f;                  // 当前布局的水平位移值
    /**
     * Offset at ACTION_DOWN, so dragging an already open row continues from its open position
     * instead of jumping to 0.
     */
    private float startTransX = 0f;                   // 手指按下时布局的水平位移值

    public MusicSong song;                    // 当前歌曲数据对象
    public int position;                      // 当前歌曲在列表中的位置
    public MusicPlayerAdapter.MusicListener itemListener; // 歌曲操作回调接口

    public ObjectAnimator swipeAnimator;      // 滑动动画执行器
    public LottieAnimationView playAnimView;   // 播放状态动画控件
    /**
     * Makes onSongIdSelected(song id) fire once per gesture; reset on both UP and CANCEL.
     */
    public boolean swipeTriggered = false;    // 标记是否已触发滑动事件
    /**
     * Negative because the row opens to the left; 72 dp is also the width of the tap zone checked
     * on release.
     */
    public float maxTransX = -ScreenUtils.dp2px(72.0F);               // 最大水平滑动距离

    public MusicItemLeftSwipeLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * 获取可滑动的内容布局
     * @return 可滑动的RelativeLayout实例
     */
    public RelativeLayout getRlSwipe() {
        return swipeLayout;
    }

    /**
     * 处理触摸事件，实现滑动、点击和移动逻辑
     * @param event 触摸事件对象
     * @return 是否消费触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no song set, the row returns false, so it receives none of the later events of the
        // gesture.
        if (song == null) {
            return false;
        }
        
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下时的初始位置
                downX = event.getX();
                downY = event.getY();
                startTransX = currentTransX;
                // 设置按下时的背景颜色
                swipeLayout.setBackgroundResource(R.color.color_f5f5f4);
                break;

            case MotionEvent.ACTION_MOVE:
                // 判断用户意图，区分是水平滑动还是垂直滑动
                if(Math.abs(Math.abs(downX) - Math.abs(event.getX()))>20 && Math.abs(Math.abs(downY) - Math.abs(event.getY()))<20){
                    // -2 is sent when the finger has moved more than 20 px sideways and less than
                    // 20 px vertically. It fires on every such move event, and on the first move
                    // it comes before the one-off song id below.
                    itemListener.onSongIdSelected(-2);
                }
                
                // 首次移动时触发滑动准备事件
                if (!swipeTriggered) {
                    if (itemListener != null) {
                        itemListener.onSongIdSelected(song.getId());
                        swipeTriggered = true;
                    }
                }
                
                // 处理水平位移，实现左滑效果
                if (event.getX() - downX != 0) {
                    // New offset is the down offset plus finger travel, e.g. an open row at -216
                    // dragged 50 px right gives -166. The value is not clamped, so the layer can
                    // follow past 0 or maxTransX until release.
                    currentTransX = startTransX + event.getX() - downX;
                    swipeLayout.setTranslationX(currentTransX);
                }
                break;

            case MotionEvent.ACTION_UP:
                // 重置滑动触发状态
                swipeTriggered = false;
                
                // 通知滑动效果结束
                if (itemListener != null) {
                    // -1 tells the listener the gesture has ended; CANCEL sends it as well.
                    itemListener.onSongIdSelected(-1);
                }
                
                // 处理不同的触摸结果
                if (Math.abs((int)event.getX() - downX) < 20 && startTransX == 0) {
                    // 判定为点击事件（添加少量容差像素）
                    swipeLayout.setTranslationX(0);
                    // A release within 20 px of the down point, on a row that was closed at down
                    // time, counts as a tap on the row. The layer is closed and onSongSwiped
                    // receives the song and position.
                    currentTransX = 0;
                    if (itemListener != null) {
                        itemListener.onSongSwiped(song, position);
                    }
                } else if (currentTransX == maxTransX &&
                        Math.abs((int)event.getX() - downX) < 20 &&
                        event.getX() > ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(72.0F)) {
                    // 判定为点击右侧展开的按钮区域（添加少量容差像素）
                    if (itemListener != null) {
                        // The revealed area counts as tapped only when the row was fully open, the
                        // finger barely moved, and the release x lies in the rightmost 72 dp of
                        // the screen (e.g. beyond 1080 - 216 = 864).
                        itemListener.onSongSelected(song);
                    }
                } else if (Math.abs((int)event.getX() - downX) < 20 && currentTransX == maxTransX) {
                    // 判定为点击空白区域，重置位置
                    swipeLayout.setTranslationX(0);
                    // A short tap anywhere else on an open row closes it without calling the
                    // listener.
                    currentTransX = 0;
                } else {
                    // 播放滑动动画，将内容对齐为展开或收起状态
                    animateSwipe();
                }
                
                // 恢复背景颜色
                swipeLayout.setBackgroundResource(R.color.white);
                break;

            case MotionEvent.ACTION_CANCEL:
                // 重置滑动触发状态
                swipeTriggered = false;
                
                // 通知滑动效果结束
                if (itemListener != null) {
                    itemListener.onSongIdSelected(-1);
                }
                
                // 触摸被取消时，播放滑动动画恢复至合适位置
                animateSwipe();
                // A cancelled gesture never counts as a tap; the row is snapped open or closed and
                // its pressed background is cleared.
                swipeLayout.setBackgroundResource(R.color.white);
                break;

            default:
                break;
        }

        // Returning true, once a song is set, keeps the rest of the gesture coming to this row.
        return true;
    }

    /**
     * 播放滑动动画，将布局滑动到收起或展开状态
     */
    private void animateSwipe() {
        // The threshold is maxTransX itself: any offset to the right of it snaps closed. A row
        // therefore opens only when dragged the full 72 dp; e.g. -200 against a maxTransX of -216
        // closes.
        if (swipeLayout.getTranslationX() > maxTransX) {
            swipeAnimator = ObjectAnimator.ofFloat(swipeLayout, "TranslationX", 0);
            // currentTransX jumps to the target now, so a touch that starts during the 200 ms
            // animation begins from the target value.
            currentTransX = 0;
        } else {
            swipeAnimator = ObjectAnimator.ofFloat(swipeLayout, "TranslationX", maxTransX);
            currentTransX = maxTransX;
        }

        swipeAnimator.setInterpolator(new AccelerateInterpolator());
        swipeAnimator.setDuration(200);
        // The animator was created just above, so it is not yet running and this check always
        // starts it.
        if (!swipeAnimator.isRunning()) {
            swipeAnimator.start();
        }
    }


    /**
     * 设置选中状态，控制UI显示变化
     * @param isSelected 是否选中
     */
    public void setChecked(boolean isSelected) {
        // Does nothing when nameView is null. When checked, it colors the name, shows the play
        // animation in place of the position number, and plays it only if VoiceService reports
        // playback.
        if (isSelected) {
            if (nameView != null) {
                nameView.setTextColor(getResources().getColor(R.color.color_06a7ff));
                playAnimView.setVisibility(VISIBLE);
                if (VoiceService.isPlaying){
                    playAnimView.playAnimation();
                }
                posView.setVisibility(GONE);
            }
        } else {
            if (nameView != null) {
                nameView.setTextColor(getResources().getColor(R.color.color_262626));

                playAnimView.setVisibility(GONE);
                posView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 控制播放动画的播放和暂停状态
     * @param isPlaying 是否播放
     */
    public void setLavPlay(boolean isPlaying){
        if (isPlaying){
            playAnimView.playAnimation();
        } else {
            playAnimView.pauseAnimation();
        }
    }

    /**
     * 设置内容布局的水平位移
     * @param transX 水平位移值
     */
    public void setTransX(int transX) {
        if (swipeLayout != null) {
            // Keeps currentTransX equal to the applied translation so the next touch starts from
            // it.
            swipeLayout.setTranslationX(currentTransX = transX);
        }
    }

    /**
     * 初始化布局，加载子视图
     * @param context 上下文
     * @param attrs XML属性
     */
    private void initView(Context context, AttributeSet attrs) {
        // Every view field is looked up from this layout; the single-argument constructor skips
        // initView and leaves them all null.
        FrameLayout.inflate(context, R.layout.item_music_left_swipe, this);

        swipeLayout     = (RelativeLayout) findViewById(R.id.rl_swipe);
        playAnimView    = (LottieAnimationView) findViewById(R.id.lav_play);
        nameView        = (TextView) findViewById(R.id.tv_name);
        posView         = (TextView) findViewById(R.id.tv_pos);
        timeView        = (TextView) findViewById(R.id.tv_time);

    }

    public void setTvName(String s){
        nameView.setText(s);
    }

    public MusicItemLeftSwipeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicItemLeftSwipeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 设置布局数据
     * @param listener 歌曲操作回调接口
     * @param song 歌曲数据
     * @param position 歌曲在列表中的位置
     */
    public void setData(MusicPlayerAdapter.MusicListener listener, MusicSong song, int position) {
        // Must be called before touches are handled; bindSong only updates the text and does not
        // store the song.
        this.itemListener = listener;
        this.song = song;
        this.position = position;
    }
    /**
     * 根据歌曲数据和当前操作更新UI显示
     * @param song 歌曲数据
     * @param position 歌曲位置
     */
    public void bindSong(MusicSong song, int position) {
        if (nameView != null) {
            nameView.setText(song.getSongName());
        }
        if (posView != null) {
            // Display is 1-based: position 0 shows 1.
            posView.setText(String.valueOf(position + 1)); // 将 position 转换为字符串并设置到 posView
        }

        if (timeView != null) {
            timeView.setText(MusicScanner.formatDuration(song.getDuration())); // 将时长设置到 timeView
        }
    }
}

/*
 * Shows a short-lived popup with an avatar and a message taken from intent extras, closes it after
 * 10 seconds, and offers one action button whose label and click depend on the viewer and the
 * room. loadIntentData runs from initViews and again from onNewIntent. It reads the extras,
 * restarts the auto-close timer, fills the views and calls bindActionButton. The timer, the close
 * button and the action buttons close the popup through onBackPressed, which cancels any pending
 * timer and finishes with the pop animation. The static accessors return the current field values
 * so click handlers read the latest extras.
 */
package com.synofen.app.ui.party.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.nim.common.util.YmSystemBarHelper;
import com.synofen.app.ui.party.VoiceService;

import app.core.ActivityStack;
import app.core.ImageLoader2;
import app.ads.helper.ChatStarter;
import app.ads.helper.LoginRedirect;
import app.ads.helper.RoomJoinHelper;
import app.ads.helper.WindowRedirectHelper;
import user.session.AppPrefs;
import app.util.ToastUtils;

/***
 * 女王头条页面
 * 功能
 * 1.10秒关
 * 2.按场景显示操作按钮
 * 3.关闭按钮
 */

public class QueenHeadLinesActivity extends BaseActivity {
    @BindView(R.id.riv_avatar)
    public RoundedImageView rivAvatar;
    @BindView(R.id.tv_show_msg)
    public TextView tvShowMsg;
    @BindView(R.id.tv_action)
    public TextView tvAction;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    /**
     * The int extras default to 0 when missing, so roomId 0 means no room.
     */
    public int uid;
    public int fromUid;
    public int roomId;
    public int mid;
    /**
     * Replaced on every loadIntentData, so at most one auto-close is pending at a time.
     */
    public Handler handler;
    public String desc;
    public String avatar;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_queen_head_lines;
    }

    @Override
    public void initViews() {
        YmSystemBarHelper.immersiveStatusBar(this, 0.0F);
        overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
        loadIntentData();

    }

    @Override
    public void initVariables() {

    }

    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @Override
    public void onBackPressed() {
        //防止10秒后回到处理重复调用
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        // finish is called directly instead of super, so the same exit animation plays however the
        // popup is closed.
        finish();
        overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
    }

    /**
     * Also called from onNewIntent. Each call drops the earlier close, creates a fresh Handler and
     * posts a new close 10 s later.
     */
    private void loadIntentData() {
        uid = getIntent().getIntExtra("uid", 0);
        fromUid = getIntent().getIntExtra("from_uid", 0);
        mid = getIntent().getIntExtra("mid", 0);
        roomId = getIntent().getIntExtra("room_id", 0);
        // desc and avatar are null when the extras are absent.
        desc = getIntent().getStringExtra("desc");
        avatar = getIntent().getStringExtra("intent_avatar");
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        handler = new Handler();
        //10秒关闭
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the activity is already finishing by some other path, the timer does nothing,
                // so onBackPressed does not run again.
                if (!isFinishing()) {
                    QueenHeadLinesActivity.this.onBackPressed();
                }
            }
        }, 10 * 1000L);
        //显示信息
        ImageLoader2.with(this).load(avatar).into(rivAvatar);
        // A null desc leaves the message empty.
        tvShowMsg.setText(desc);

        bindActionButton();

        //关闭按钮
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QueenHeadLinesActivity.this.onBackPressed();
            }
        });
    }

    /**
     * 根据不同场景显示不同文案和点击事件
     */
    private void bindActionButton() {
        // The viewer is the recipient (uid) or the sender (fromUid), so the button only likes and
        // closes.
        if (AppPrefs.getYmUserId() == uid || AppPrefs.getYmUserId() == fromUid) {
            //当前用户是本人或赠送者
            tvAction.setText("赞");
            tvAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtils.showTopToast("点赞 +1");
                    QueenHeadLinesActivity.this.onBackPressed();
                }
            });
        } else {
            // 不在视频通话中且没有房间时显示“去私信”
            boolean isInGame = ActivityStack.getInstance().hasChatVideo();
            if (isInGame || roomId != 0) {
                if (isInGame || roomId == VoiceService.roomId) {
                    tvAction.setText("赞");
                    tvAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ToastUtils.showTopToast("点赞 +1");
                            QueenHeadLinesActivity.this.onBackPressed();
                        }
                    });
                } else {
                    //语音房
                    tvAction.setText("去围观");
                    tvAction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //跳转到语音房
                            if (!AppPrefs.isUserLoggedIn()) {
                                // A logged-out viewer goes through login with the same avatar,
                                // room, mid and the value 1 that joinRoom gets. Neither branch
                                // closes the popup, so the timer still does.
                                LoginRedirect.joinAfterLogin(getActivityContext(QueenHeadLinesActivity.this), getAvatar(QueenHeadLinesActivity.this), getRoomId(QueenHeadLinesActivity.this), getMid(QueenHeadLinesActivity.this), 1);
                            } else {
                                RoomJoinHelper.joinRoom(QueenHeadLinesActivity.this, avatar, roomId, mid, 1);
                            }
                        }
                    });
                }
            } else {
                tvAction.setText("去私信");
                tvAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //跳转到私信
                        if (!AppPrefs.isUserLoggedIn()) {
                            // The popup stays open after the login screen opens; only a logged-in
                            // viewer starts the chat and closes it.
                            WindowRedirectHelper.openLogin(QueenHeadLinesActivity.this);
                        } else {
                            ChatStarter.getInstance().startChatByUid(QueenHeadLinesActivity.this, uid);
                            QueenHeadLinesActivity.this.onBackPressed();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because loadIntentData reads getIntent() and would otherwise
        // reuse the old extras.
        setIntent(intent);
        loadIntentData();
    }

    /**
     * These read the given activity's fields when called, so a click sees values from the latest
     * intent.
     */
    public static int getUid(QueenHeadLinesActivity activity) {
        return activity.uid;
    }

    public static Context getActivityContext(QueenHeadLinesActivity activity) {
        return activity.getContext();
    }

    public static String getAvatar(QueenHeadLinesActivity activity) {
        return activity.avatar;
    }

    public static int getRoomId(QueenHeadLinesActivity activity) {
        return activity.roomId;
    }

    public static int getMid(QueenHeadLinesActivity activity) {
        return activity.mid;
    }
}

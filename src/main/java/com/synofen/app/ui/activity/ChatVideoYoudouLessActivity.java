/*
 * Shows a waiting screen for a video call with the other party's avatar, name, scrolling tags, an
 * optional per-minute price and a loading image or looping video, plus a camera preview on a
 * GLSurfaceView that FURenderer draws into and that the user can toggle. initVariables reads the
 * Intent extras into fields before initViews uses them, and faceRenderer is built before
 * showCameraView because every render callback calls it. Right after setup a posted runnable opens
 * RechargeDialog, and both of its callbacks finish the activity. onDestroy posts
 * FinishChatVideoEvent and releases the player, sound, camera helper and renderer.
 */
package com.synofen.app.ui.activity;

import android.opengl.GLSurfaceView;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.faceunity.FURenderer;
import com.synofen.app.MApplication;
import com.synofen.app.R;
import com.synofen.app.base.BaseActivity;
import com.synofen.app.bean.eventbus.FinishChatVideoEvent;
import com.synofen.app.bean.eventbus.ProduceActionEvent;
import com.synofen.app.bean.eventbus.VideoActionStartEvent;
import com.synofen.app.widget.IvTvView;
import com.synofen.app.widget.MarqueeView;
import com.synofen.app.widget.RechargeDialog;
import com.synofen.app.widget.gsyvideo.YmChatVideoPlayer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.greenrobot.eventbus.EventBus;

import app.core.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import user.session.AppPrefs;

import app.util.ClickThrottle;
import app.util.ScreenUtils;
import app.util.MusicPlayer2;
import app.util.StatusBarUtils;

import app.camera.CameraRenderManager;

import app.popup.ToastUtils;
import app.popup.BorderTransform;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import app.ads.StatisticLogger;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

public class ChatVideoYoudouLessActivity extends BaseActivity {
    @Override
    public boolean shouldBindEvent() {
        return false;
    }

    @BindView(R.id.root_rl)
    public RelativeLayout rootRl;
    @BindView(R.id.big_fl)
    public FrameLayout bigFl;
    @BindView(R.id.connect_open_camera_itv)
    public IvTvView connectOpenCameraItv;
    @BindView(R.id.avatar_iv)
    public ImageView avatarIv;
    @BindView(R.id.chat_loading_iv)
    public ImageView chatLoadingIv;
    @BindView(R.id.loading_videoplayer)
    public YmChatVideoPlayer loadingVideoplayer;
    @BindView(R.id.model_name_tv)
    public TextView modelNameTv;
    @BindView(R.id.marquee_view)
    public MarqueeView marqueeView;


    @BindView(R.id.price_tv)
    public TextView priceTv;

    public String avatarUrl;
    public int memberId;
    public int chatLoadingType;//0 图片 1视频
    public String chatLoadingUrl;//图片或视频地址
    public String modelName;//女郎或者密聊女郎的名字
    public int chatPrice;
    public String callbackTag;
    /**
     * Segments of callbackTag split on "/", one marquee label each; stays null when the extra is
     * missing or empty, and initViews checks for that.
     */
    public String[] callbackTags;
    /**
     * Whether the preview is shown; it drives both the button label and glSurfaceView visibility
     * in refreshCameraButton.
     */
    public boolean cameraOn = false;
    //1 正常，其他值不能打开摄像头
    public int cameraStatus = 1;

    /**
     * Read from the "scene" extra with default 100 and passed to RechargeDialog through getScene.
     */
    public int scene;

    /**
     * Static accessor used from the anonymous Runnable in initViews, which passes
     * ChatVideoYoudouLessActivity.this.
     */
    public static int getScene(ChatVideoYoudouLessActivity context) {
        return context.scene;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_chat_video_youdou_less;
    }

    /**
     * Created in setupCameraRenderer as glSurfaceView's renderer; onDestroy pauses and destroys
     * it.
     */
    public CameraRenderManager cameraHelper;
    public GLSurfaceView glSurfaceView;


    /**
     * Must be assigned before setupCameraRenderer runs, since the RenderListener callbacks and
     * onDestroy call it directly.
     */
    public FURenderer faceRenderer;
    /**
     * Builds a renderer tracking at most four faces; both listeners are empty.
     */
    private FURenderer createFaceRenderer() {
        return new FURenderer.Builder(this)
                .maxFaces(4)
                .inputTextureType(1)
                .setOnFUDebugListener(new FURenderer.OnFUDebugListener() {
                    @Override
                    public void onFpsChange(double v, double v1) {
                    }
                })
                .setOnTrackingStatusChangedListener(new FURenderer.OnTrackingStatusChangedListener() {
                    @Override
                    public void onTrackingStatusChanged(int i) {

                    }
                })
                .build();
    }


    /**
     * Configures loadingVideoplayer to loop chatLoadingUrl without touch controls, caching or
     * thumbnail playback, then starts it; updateLoadingView calls this each time it shows the
     * video branch, so the options are rebuilt on every call.
     */
    private void startLoadingVideo() {
        GSYVideoType.setShowType(4);
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setIsTouchWiget(false)
                .setUrl(chatLoadingUrl)
                .setSetUpLazy(true)
                .setCacheWithPlay(false)
                .setRotateViewAuto(true)
                .setPlayTag(TAG)
                .setIsTouchWiget(false)
                .setLooping(true)
                .setNeedLockFull(false)
                .setThumbPlay(false)
                .build(loadingVideoplayer);
        loadingVideoplayer.startPlayLogic();
    }

    /**
     * Creates a new GLSurfaceView with its renderer and fills bigFl with it; initViews then hides
     * it through refreshCameraButton.
     */
    private void showCameraView() {
        setupCameraRenderer();
        bigFl.addView(glSurfaceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    @Override
    public void initVariables() {
        // The transparent status bar is why initViews pushes the avatar down by the status bar
        // height.
        StatusBarUtils.setStatusBarAlpha(this, 0.0F);
        avatarUrl = getIntent().getStringExtra("intent_avatar");
        // Missing int extras default to 0, so an absent "chat_loading_type" selects the image
        // branch.
        memberId = getIntent().getIntExtra("mid", 0);
        chatLoadingType = getIntent().getIntExtra("chat_loading_type", 0);
        chatLoadingUrl = getIntent().getStringExtra("chat_loading_url");
        modelName = getIntent().getStringExtra("model_name");
        chatPrice = getIntent().getIntExtra("chat_price", 0);
        callbackTag = getIntent().getStringExtra("intent_callback_tag");
        // Splits only non-empty tags, e.g. "a/b/c" becomes three labels.
        if (!TextUtils.isEmpty(callbackTag)) {
            callbackTags = callbackTag.split("/");
        }
        scene = getIntent().getIntExtra("scene", 100);
    }

    @Override
    public void initViews() {
        // Only video loading content mutes the shared GSYVideoManager, so the clip plays silently
        // while MusicPlayer2 plays the raw sound.
        if (chatLoadingType == 1) {
            GSYVideoManager.instance().setNeedMute(true);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) avatarIv.getLayoutParams();
        // Top margin is the status bar height plus 15dp.
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(getContext()) + ScreenUtils.dp2px(15.0F);
        avatarIv.setLayoutParams(layoutParams);


        // These events, the NIM chatting account and the started sound are undone or answered in
        // onDestroy, which resets the account to MSG_CHATTING_ACCOUNT_NONE and stops the sound.
        EventBus.getDefault().post(new ProduceActionEvent());
        EventBus.getDefault().post(new VideoActionStartEvent());
        NIMClient.getService(MsgService.class).setChattingAccount("all", SessionTypeEnum.None);
        MusicPlayer2.getInstance(true, R.raw.sounds).start();
        faceRenderer = createFaceRenderer();
        showCameraView();
        ImageLoader2.with(avatarIv).load(avatarUrl).transform(new BorderTransform(1.0F, getResources().getColor(R.color.white))).into(avatarIv);
        modelNameTv.setText(modelName);

        // One inflated label per tag; with callbackTags null the marquee gets an empty list.
        List<View> mViews = new ArrayList<>();
        if (callbackTags != null) {
            for (int i = 0; i < callbackTags.length; i++) {
                TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.item_model_tag, null);
                tv.setText(callbackTags[i]);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                mViews.add(tv);
            }
        }
        marqueeView.setViews(mViews);
        // The price line appears only when the init response exists and its callback tag switch
        // equals 1; otherwise it is hidden.
        if (MApplication.getInstance().getYmInitResponse() != null && MApplication.getInstance().getYmInitResponse().getCallbackTagSwitch() == 1) {
            priceTv.setVisibility(View.VISIBLE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.ffbc33));
            // Example: chatPrice 30 gives an 8-character string, so the span covers indices 5 to
            // 7, the digits "30", leaving the final character uncoloured.
            SpannableString spannableString = new SpannableString("每分钟支出" + chatPrice + "豆");
            // The span covers the price digits, which start after the five-character prefix.
            spannableString.setSpan(colorSpan, 5, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceTv.setText(spannableString);
        } else {
            priceTv.setVisibility(View.GONE);
        }

        // The camera starts off, so the loading content is shown at once.
        updateLoadingView(true);

        cameraOn = false;
        // Hides the glSurfaceView that showCameraView just added and sets the open-camera label.
        refreshCameraButton();
        // Posting to rootRl defers the dialog until after initViews returns; either callback
        // finishes the activity, so this screen ends once payment starts or the dialog closes.
        rootRl.post(new Runnable() {
            @Override
            public void run() {
                //弹出充值对话框
                RechargeDialog dialog = RechargeDialog.newInstance(0, getScene(ChatVideoYoudouLessActivity.this));
                dialog.show(getSupportFragmentManager(), getClass().getName());
                dialog.setRechargeCallback(new RechargeDialog.RechargeCallback() {
                    @Override
                    public void onPaymentStarted() {
                        finish();
                    }

                    @Override
                    public void onDialogDismissed() {
                        finish();
                    }
                });
            }
        });

    }

    /**
     * big_fl clicks reach this method but match no case, so they do nothing.
     */
    @OnClick({R.id.connect_hang_up_itv, R.id.connect_open_camera_itv, R.id.big_fl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.connect_open_camera_itv:
                // ClickThrottle drops rapid repeat taps before any state changes.
                if (ClickThrottle.isFastClick()) {
                    return;
                }

                // Any cameraStatus other than 1 shows a warning and leaves cameraOn unchanged.
                if (cameraStatus != 1) {
                    //有敏感内容，不能打开摄像头
                    ToastUtils.showWarning(this, "涉嫌违规，你的摄像头暂时无法打开");
                    return;
                } else {
                    if (cameraOn) {
                        //点击关闭摄像头
                        StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "ChatVideoYoudouLessActivity", "视频拨打页（用户）|关闭摄像头", "mid=" + memberId);
                    } else {
                        //点击打开摄像头
                        StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "ChatVideoYoudouLessActivity", "视频拨打页（用户）|开启摄像头", "mid=" + memberId);
                    }

                }

                // Loading content shows exactly while the camera is off, e.g. turning the camera
                // on hides the loading image or video and reveals the preview.
                cameraOn = !cameraOn;
                updateLoadingView(!cameraOn);
                refreshCameraButton();
                break;
            case R.id.connect_hang_up_itv:
                StatisticLogger.getInstance().logClick(AppPrefs.getYmUserId(), "ChatVideoYoudouLessActivity", "视频拨打页（用户）|点击挂断按钮", "mid=" + memberId);

                // Cleanup happens in onDestroy.
                finish();
                break;
        }
    }

    /**
     * The null check lets this run after unbind, which sets these view fields to null. When
     * visible, a chatLoadingType of 0 shows the image and any other value shows the video;
     * otherwise both are hidden.
     */
    private void updateLoadingView(boolean visible) {
        if (chatLoadingIv == null || loadingVideoplayer == null) {
            return;
        }

        if (visible) {
            if (chatLoadingType == 0) {
                chatLoadingIv.setVisibility(View.VISIBLE);
                // A black placeholder fills the view until the image loads.
                ImageLoader2.with(chatLoadingIv).load(chatLoadingUrl).placeholder(R.color.black).into(chatLoadingIv);
                loadingVideoplayer.setVisibility(View.GONE);
            } else {
                chatLoadingIv.setVisibility(View.GONE);
                loadingVideoplayer.setVisibility(View.VISIBLE);
                startLoadingVideo();
            }
        } else {
            chatLoadingIv.setVisibility(View.GONE);
            loadingVideoplayer.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        // Player, sound and NIM state are released before super.onDestroy; the camera and renderer
        // are torn down after it.
        EventBus.getDefault().post(new FinishChatVideoEvent(0));
        updateLoadingView(false);
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
        MusicPlayer2.getInstance(true, R.raw.sounds).stop();
        if (loadingVideoplayer != null) {
            loadingVideoplayer.getCurrentPlayer().release();
        }

        super.onDestroy();
        if (cameraHelper != null) {
            cameraHelper.onPause();
        }
        cameraHelper.onDestroy();
        // Same API level guard as the onSurfaceDestroy callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            faceRenderer.onSurfaceDestroyed();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        GSYBaseVideoPlayer player = loadingVideoplayer;
        if (player != null) {
            // Keeps the loading video in step with the activity lifecycle; onResume resumes it.
            player.getCurrentPlayer().onVideoPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYBaseVideoPlayer player = loadingVideoplayer;
        if (player != null) {
            player.getCurrentPlayer().onVideoResume();
        }
    }

    /**
     * Uses OpenGL ES 2 and pauses any earlier helper before replacing it; the listener forwards
     * camera size, surface events and each frame to faceRenderer.
     */
    public void setupCameraRenderer() {
        glSurfaceView = new GLSurfaceView(this);
        glSurfaceView.setEGLContextClientVersion(2);
        if (cameraHelper != null) {
            cameraHelper.onPause();
        }

        cameraHelper = new CameraRenderManager(this, glSurfaceView, new CameraRenderManager.RenderListener() {
            @Override
            public void onCameraChange(int width, int height) {
                faceRenderer.onCameraChange(width, height);
            }

            @Override
            public int onDrawFrame(byte[] img, int width, int height, int type, float[] x, long timeStamp) {
                // A fresh output buffer the size of the input is allocated for every frame.
                byte[] bytes = new byte[img.length];
                // The returned int is whatever onDrawFrameSingleInput returns.
                return faceRenderer.onDrawFrameSingleInput(img, width, height, type, bytes, width, height);
            }

            @Override
            public void onSurfaceDestroy() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    faceRenderer.onSurfaceDestroyed();
                }
            }

            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                faceRenderer.onSurfaceCreated();
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {

            }
        });
        glSurfaceView.setRenderer(cameraHelper);
        // Frames are drawn only when a render is requested, not continuously.
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // onCreate then onResume start the helper immediately, even while the preview is hidden.
        cameraHelper.onCreate();
        cameraHelper.onResume();
    }

    /**
     * Needs glSurfaceView to exist, so it may run only after showCameraView.
     */
    public void refreshCameraButton() {
        if (cameraOn) {
            connectOpenCameraItv.setText("关闭摄像头");
            connectOpenCameraItv.setIconIv(R.mipmap.chat_video_waiting_close_camera);
        } else {
            connectOpenCameraItv.setText("开启摄像头");
            connectOpenCameraItv.setIconIv(R.mipmap.chat_video_waiting_open_camera);
        }
        glSurfaceView.setVisibility(cameraOn ? View.VISIBLE : View.GONE);
    }
}

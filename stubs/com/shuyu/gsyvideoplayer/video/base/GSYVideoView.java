// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer) GSYVideoView, the state part of a video
// player view: a FrameLayout that inflates the subclass's getLayoutId() layout and keeps the
// playback state (set up, preparing, playing, paused, complete, error) and the playback position.
// There is no decoder: preparing finishes on the next main-looper turn (a missing local file or an
// empty url ends in the error state instead), and every video is taken to last STAND_IN_DURATION ms
// on the main looper's clock. The callbacks the app registered run in the library's order:
// onStartPrepared, onPrepared, then onAutoComplete at the end (none while looping), onComplete when
// playback is ended early, onPlayError on an error.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.File;

public abstract class GSYVideoView extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** Nothing is decoded, so every video is taken to be this long (ms). */
    public static final int STAND_IN_DURATION = 15000;
    /** How often progress is reported while playing (ms). */
    static final long PROGRESS_INTERVAL = 1000;

    // No field below has an initializer that init() (run from the constructor) could be undone by,
    // except those init() never touches.
    protected int mCurrentState = -1;
    protected Context mContext;
    protected String mUrl;
    protected String mOriginUrl;
    protected String mTitle;
    /** Whether the video is played through the local cache (cacheWithPlay). */
    protected boolean mCache;
    /** Whether mUrl is a cached local copy; the stand-in never makes one. */
    protected boolean mCacheFile;
    protected File mCachePath;
    protected boolean mLooping;
    protected String mPlayTag = "";
    protected int mPlayPosition = GSYVideoManager.NO_POSITION;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mHadPrepared;
    protected boolean mStartAfterPrepared = true;
    protected boolean mPauseBeforePrepared;
    protected long mSeekOnStart;
    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYVideoProgressListener mGSYVideoProgressListener;

    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Position (ms) when the clock last stopped or started. */
    private long mPosition;
    /** Uptime when the clock started at mPosition; the clock runs only while playing. */
    private long mClockStart;

    private final Runnable mPrepareDone = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_PREPAREING) {
                return;
            }
            if (isPlayable()) {
                onPrepared();
            } else {
                onError();
            }
        }
    };

    private final Runnable mProgressTick = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_PLAYING) {
                return;
            }
            reportProgress();
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    private final Runnable mEnd = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_PLAYING) {
                return;
            }
            stopClock();
            mPosition = STAND_IN_DURATION;
            reportProgress();
            onAutoCompletion();
        }
    };

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /** The layout of the player's controls, inflated into this view. */
    public abstract int getLayoutId();

    protected void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(getLayoutId(), this);
    }

    /** The activity the player is in (or its context when it is in none). */
    public Context getActivityContext() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return getContext();
    }

    // ---- set up ----

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, title);
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        setUpLazy(url, cacheWithPlay, cachePath, title);
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Keeps the video to play without touching the state; it is prepared when played. */
    public void setUpLazy(String url, boolean cacheWithPlay, File cachePath, String title) {
        mOriginUrl = url;
        mUrl = url;
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mTitle = title;
        mHadPrepared = false;
        mPosition = 0;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    // ---- state ----

    public int getCurrentState() {
        return mCurrentState;
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
    }

    public boolean isInPlayingState() {
        return mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_PLAYING
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START || mCurrentState == CURRENT_STATE_PAUSE;
    }

    // ---- playback ----

    public void startPlayLogic() {
        prepareVideo();
    }

    /** Starts preparing the video; this player becomes the manager's playing one. */
    protected void prepareVideo() {
        GSYVideoManager manager = GSYVideoManager.instance();
        manager.setListener(this, isLinkedPlayer(manager.listener()));
        manager.setPlayTag(mPlayTag);
        manager.setPlayPosition(mPlayPosition);
        stopClock();
        mHadPrepared = false;
        mPauseBeforePrepared = false;
        mPosition = 0;
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mOriginUrl, mTitle, this);
        }
        mHandler.post(mPrepareDone);
    }

    public void onPrepared() {
        if (mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        mHadPrepared = true;
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
        }
        if (mPauseBeforePrepared || !mStartAfterPrepared) {
            mPauseBeforePrepared = false;
            if (mCurrentState == CURRENT_STATE_PREPAREING) {
                setStateAndUi(CURRENT_STATE_PAUSE);
            }
            return;
        }
        startAfterPrepared();
    }

    /** Starts playing a prepared video (prepares it first when it is not). */
    public void startAfterPrepared() {
        if (!mHadPrepared) {
            prepareVideo();
            return;
        }
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            return;
        }
        if (mSeekOnStart > 0) {
            mPosition = Math.min(mSeekOnStart, STAND_IN_DURATION);
            mSeekOnStart = 0;
        }
        setStateAndUi(CURRENT_STATE_PLAYING);
        startClock();
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mPauseBeforePrepared = true;
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            stopClock();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        mPauseBeforePrepared = false;
        if (mCurrentState == CURRENT_STATE_PAUSE && mHadPrepared) {
            GSYVideoManager.instance().setListener(this, true);
            setStateAndUi(CURRENT_STATE_PLAYING);
            startClock();
        }
    }

    public void seekTo(long position) {
        if (!mHadPrepared) {
            mSeekOnStart = position;
            return;
        }
        boolean playing = mCurrentState == CURRENT_STATE_PLAYING;
        stopClock();
        mPosition = Math.max(0, Math.min(position, STAND_IN_DURATION));
        if (playing) {
            startClock();
        }
    }

    public int getCurrentPositionWhenPlaying() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE
                || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            return (int) currentPosition();
        }
        return 0;
    }

    public int getDuration() {
        return mHadPrepared ? STAND_IN_DURATION : 0;
    }

    /** Ends playback of this player (it reports onComplete when it was the playing one). */
    public void release() {
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.releaseAllVideos();
        } else {
            stopClock();
            mHadPrepared = false;
        }
    }

    /** Playback reached the end of the video. */
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
    }

    /** Playback was ended before the end (released, or another player took over). */
    public void onCompletion() {
        stopClock();
        mHandler.removeCallbacks(mPrepareDone);
        mHadPrepared = false;
        mPosition = 0;
        GSYVideoManager.instance().removeListener(this);
        setStateAndUi(CURRENT_STATE_NORMAL);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onComplete(mOriginUrl, mTitle, this);
        }
    }

    public void onError() {
        stopClock();
        mHadPrepared = false;
        GSYVideoManager.instance().removeListener(this);
        setStateAndUi(CURRENT_STATE_ERROR);
        deleteCacheFileWhenError();
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
        }
    }

    /** Whether the other player shows the same video as this one (a fullscreen copy and its origin). */
    protected boolean isLinkedPlayer(GSYVideoView other) {
        return false;
    }

    /** Drops the cached copy of a video that failed; the stand-in caches nothing itself. */
    public void deleteCacheFileWhenError() {
    }

    private boolean isPlayable() {
        if (TextUtils.isEmpty(mUrl)) {
            return false;
        }
        Uri uri = Uri.parse(mUrl);
        if ("file".equals(uri.getScheme())) {
            return uri.getPath() != null && new File(uri.getPath()).isFile();
        }
        if (mUrl.startsWith("/")) {
            return new File(mUrl).isFile();
        }
        return true;
    }

    // ---- the clock ----

    long currentPosition() {
        if (mCurrentState != CURRENT_STATE_PLAYING) {
            return mPosition;
        }
        long position = mPosition + (SystemClock.uptimeMillis() - mClockStart);
        return mLooping ? position % STAND_IN_DURATION : Math.min(position, STAND_IN_DURATION);
    }

    void startClock() {
        mHandler.removeCallbacks(mProgressTick);
        mHandler.removeCallbacks(mEnd);
        mClockStart = SystemClock.uptimeMillis();
        mHandler.post(mProgressTick);
        if (!mLooping) {
            mHandler.postDelayed(mEnd, Math.max(STAND_IN_DURATION - mPosition, 0));
        }
    }

    void stopClock() {
        mPosition = currentPosition();
        mHandler.removeCallbacks(mProgressTick);
        mHandler.removeCallbacks(mEnd);
    }

    /** Moves the playback position and state of another player (a fullscreen copy) to this one. */
    void takePlaybackFrom(GSYVideoView other) {
        boolean playing = other.mCurrentState == CURRENT_STATE_PLAYING;
        other.stopClock();
        mPosition = other.mPosition;
        mHadPrepared = other.mHadPrepared;
        mPauseBeforePrepared = other.mPauseBeforePrepared;
        if (other.mCurrentState == CURRENT_STATE_PREPAREING) {
            other.mHandler.removeCallbacks(other.mPrepareDone);
            mHandler.post(mPrepareDone);
        }
        setStateAndUi(other.mCurrentState);
        if (playing) {
            startClock();
        }
    }

    private void reportProgress() {
        long position = currentPosition();
        int progress = (int) (position * 100 / STAND_IN_DURATION);
        setProgressAndTime(progress, 100, position, STAND_IN_DURATION);
    }

    /** Reports the playback progress (percent played, percent buffered, position, duration). */
    protected void setProgressAndTime(int progress, int secProgress, long position, long duration) {
        if (mGSYVideoProgressListener != null) {
            mGSYVideoProgressListener.onProgress(progress, secProgress, (int) position, (int) duration);
        }
    }
}

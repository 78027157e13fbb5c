// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer) VideoAllCallBack: the playback events a
// player reports, each with the video url and (objects[0] the title, objects[1] the player).
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    /** startPlayLogic/replay began preparing the video. */
    void onStartPrepared(String url, Object... objects);

    /** The video is prepared (playback starts right after). */
    void onPrepared(String url, Object... objects);

    /** The start button was tapped while nothing was playing. */
    void onClickStartIcon(String url, Object... objects);

    /** The start button was tapped in the error state. */
    void onClickStartError(String url, Object... objects);

    /** The start button paused playback. */
    void onClickStop(String url, Object... objects);

    /** The start button resumed playback. */
    void onClickResume(String url, Object... objects);

    /** The progress bar was dragged to a new position. */
    void onClickSeekbar(String url, Object... objects);

    /** The blank video area was tapped (controls shown or hidden). */
    void onClickBlank(String url, Object... objects);

    /** Playback reached the end of the video. */
    void onAutoComplete(String url, Object... objects);

    /** Playback was ended before the end (released, or another video took over). */
    void onComplete(String url, Object... objects);

    /** A fullscreen copy of the player opened (objects[1] is the fullscreen player). */
    void onEnterFullscreen(String url, Object... objects);

    /** The fullscreen copy closed (objects[1] is the inline player again). */
    void onQuitFullscreen(String url, Object... objects);

    /** The video could not be played. */
    void onPlayError(String url, Object... objects);
}

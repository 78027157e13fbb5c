// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer) GSYVideoProgressListener: playback progress
// (percent played, percent buffered, position and duration in ms), reported while playing.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}

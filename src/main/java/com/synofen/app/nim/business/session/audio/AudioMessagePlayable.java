/*
 * Wraps an IM message as a Playable for the audio player. Duration and local path come from the
 * message's AudioAttachment, and two playables count as the same audio when their messages match
 * per isTheSame.
 */
package com.synofen.app.nim.business.session.audio;

import com.synofen.app.nim.common.media.audioplayer.Playable;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 实现播放接口
 */
public class AudioMessagePlayable implements Playable {
    public IMMessage message;

    public AudioMessagePlayable(IMMessage message) {
        this.message = message;
    }

    public IMMessage getMessage() {
        return message;
    }

    @Override
    public long getDuration() {
        // Precondition: the message's attachment must be an AudioAttachment, or this cast throws
        // ClassCastException. getPath below relies on the same cast.
        return ((AudioAttachment) message.getAttachment()).getDuration();
    }

    @Override
    public String getPath() {
        return ((AudioAttachment) message.getAttachment()).getPath();
    }

    @Override
    public boolean isAudioEqual(Playable audio) {
        if (!(audio instanceof AudioMessagePlayable)) {
            return false;
        }

        return this.message.isTheSame(((AudioMessagePlayable) audio).getMessage());
    }
}

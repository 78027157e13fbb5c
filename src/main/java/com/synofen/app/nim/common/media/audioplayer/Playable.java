package com.synofen.app.nim.common.media.audioplayer;

/**
 * Something the audio player can play: a local file and its length.
 */
public interface Playable {

    /** Length in milliseconds. */
    long getDuration();

    /** Path of the local audio file. */
    String getPath();

    /** Whether audio is the same sound as this one. */
    boolean isAudioEqual(Playable audio);
}

// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer) VideoOptionModel: one player option
// (category, name, value) handed to the player manager; the stand-in has no decoder to apply it to.
package com.shuyu.gsyvideoplayer.model;

public class VideoOptionModel {

    private final int category;
    private final String name;
    private final int valueInt;

    public VideoOptionModel(int category, String name, int value) {
        this.category = category;
        this.name = name;
        this.valueInt = value;
    }
}

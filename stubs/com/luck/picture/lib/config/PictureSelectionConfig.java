// Stand-in for PictureSelector v2 (com.luck.picture.lib.config.PictureSelectionConfig), not served for the support
// library: the settings of the next picker run, which the tree's picture.PictureSelectorBuilder (the app's copy of
// the library's PictureSelectionModel) fills in and PictureSelectorActivity reads. Field names follow the
// builder's setters.
package com.luck.picture.lib.config;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelectionConfig {

    private static PictureSelectionConfig instance = new PictureSelectionConfig();

    public int chooseMode;
    public boolean camera;
    public String cameraPath;
    public String customDir;
    public String outputPath;
    public int themeStyleId;
    public int minSelectNum;
    public int outputQuality;
    public int videoQuality;
    public int spanCount;
    public int maxVideoSize;
    public int videoMinSecond;
    public int videoMaxSecond;
    public int maxSelectNum = 9;
    public int selectionMode;
    public int pageSize;
    public int cropWidth;
    public int cropHeight;
    public int compressWidth;
    public int compressHeight;
    public float minCompressRatio;
    public int aspectRatioX;
    public int aspectRatioY;
    public boolean syncCrop;
    public boolean noAnimation;
    public boolean selectable;
    public boolean hideBottom;
    public boolean freeStyleCrop;
    public boolean circleCrop;
    public boolean isCamera;
    public boolean checkedImage;
    public boolean compress;
    public boolean isGif;
    public boolean preview;
    public boolean enableCrop;
    public boolean optionK;
    public boolean withVideo;
    public boolean previewVideo;
    public boolean previewAudio;
    public boolean isOnly;
    public boolean rotate;
    public boolean compressReady;
    public List<LocalMedia> selectionMedias = new ArrayList<>();

    private PictureSelectionConfig() {
    }

    /** A fresh set of settings, which becomes the current one. */
    public static PictureSelectionConfig getCleanInstance() {
        instance = new PictureSelectionConfig();
        return instance;
    }

    public static PictureSelectionConfig getInstance() {
        return instance;
    }
}

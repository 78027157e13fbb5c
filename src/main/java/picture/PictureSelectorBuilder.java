package picture;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.StyleRes;

import com.luck.picture.lib.tools.DoubleUtils;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;
import com.luck.picture.lib.PictureSelector;

public class PictureSelectorBuilder {
    public PictureSelectionConfig config;
    public PictureSelector host;

    /**
     * Start to choose a picture
     *
     * @param mPictureSelector
     * @param chooseMode       Select the type of selection
     */
    public PictureSelectorBuilder(PictureSelector mPictureSelector,
                           int chooseMode) {
        host = mPictureSelector;
        config = PictureSelectionConfig.getCleanInstance();
        config.chooseMode = chooseMode;
    }

    /**
     * Number of grid columns
     */
    public PictureSelectorBuilder setSpanCount(int spanCount) {
        config.spanCount = spanCount;
        return this;
    }

    /**
     * Video size
     */
    public PictureSelectorBuilder setMaxVideoSize(int maxSize) {
        config.maxVideoSize = maxSize;
        return this;
    }

    /**
     * Circular crop
     */
    public PictureSelectorBuilder setCircleCrop(boolean circle) {
        config.circleCrop = circle;
        return this;
    }

    /**
     * Set to preview mode
     */
    public PictureSelectorBuilder setPreview(boolean isPreview) {
        config.preview = isPreview;
        return this;
    }

    /**
     * Set the picture save path
     */
    public PictureSelectorBuilder setOutputPath(String path) {
        config.outputPath = path;
        return this;
    }

    /**
     * Starts the compression of thumbnails
     */
    public PictureSelectorBuilder setCompress(boolean compress) {
        config.compress = compress;
        return this;
    }

    /**
     * Whether to display the camera icon
     */
    public PictureSelectorBuilder setCamera(boolean isCamera) {
        config.isCamera = isCamera;
        return this;
    }

    /**
     * Set whether rotation is supported
     */
    public PictureSelectorBuilder setRotate(boolean enable) {
        config.rotate = enable;
        return this;
    }

    /**
     * Displays the last selected image
     */
    public PictureSelectorBuilder setCheckedImage(boolean checkedImage) {
        config.checkedImage = checkedImage;
        return this;
    }

    /**
     * Set the minimum compressed size
     */
    public PictureSelectorBuilder setMinCompressRatio(@FloatRange(from = 0.1f) float size) {
        config.minCompressRatio = size;
        return this;
    }

    /**
     * Setting up the defined file path
     */
    public PictureSelectorBuilder setCustomDir(String path) {
        config.customDir = path;
        return this;
    }

    /**
     * The image selected by default, which is mainly used for the current selection
     */
    public PictureSelectorBuilder setSelectedList(
            List<LocalMedia> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        config.selectionMedias = list;
        return this;
    }

    /**
     * Set the path to the camera
     */
    public PictureSelectorBuilder setCameraPath(String path) {
        config.cameraPath = path;
        return this;
    }

    /**
     * Whether to display GIF
     */
    public PictureSelectorBuilder setGif(boolean isGif) {
        config.isGif = isGif;
        return this;
    }

    public PictureSelectorBuilder setWithVideo(boolean isVideo) {
        config.withVideo = isVideo;
        return this;
    }

    /**
     * Set the maximum number of selected images that the picture to choose
     */
    public PictureSelectorBuilder setMaxSelectNum(int selectNum) {
        config.maxSelectNum = selectNum;
        return this;
    }

    /**
     * Sets the number of image selections to be smaller than
     */
    public PictureSelectorBuilder setMinSelectNum(int minSelectNum) {
        config.minSelectNum = minSelectNum;
        return this;
    }

    /**
     * Start the theme style
     */
    public PictureSelectorBuilder setTheme(@StyleRes int style) {
        config.themeStyleId = style;
        return this;
    }

    /**
     * Image output quality
     */
    public PictureSelectorBuilder setOutputQuality(int quality) {
        config.outputQuality = quality;
        return this;
    }

    public PictureSelectorBuilder setVideoQuality(int quality) {
        config.videoQuality = quality;
        return this;
    }

    /**
     * Set the minimum length of the selected video, in seconds
     */
    public PictureSelectorBuilder setVideoMinSecond(int videoSecond) {
        config.videoMinSecond = videoSecond * 1000;
        return this;
    }

    /**
     * Set the maximum length of the selected video, in seconds
     */
    public PictureSelectorBuilder setVideoMaxSecond(int videoSecond) {
        config.videoMaxSecond = videoSecond * 1000;
        return this;
    }

    /**
     * Set crop to freemode
     */
    public PictureSelectorBuilder setFreeStyleCrop(boolean freeStyle) {
        config.freeStyleCrop = freeStyle;
        return this;
    }

    /**
     * Synchronize cropping
     */
    public PictureSelectorBuilder setSyncCrop(boolean sync) {
        config.syncCrop = sync;
        return this;
    }

    /**
     * To preview video
     */
    public PictureSelectorBuilder setPreviewVideo(boolean video) {
        config.previewVideo = video;
        return this;
    }

    /**
     * To preview audio
     */
    public PictureSelectorBuilder setPreviewAudio(boolean audio) {
        config.previewAudio = audio;
        return this;
    }

    /**
     * Set whether to enable picture / video selection click
     */
    public PictureSelectorBuilder setSelectable(boolean selectable) {
        config.selectable = selectable;
        return this;
    }

    /**
     * Setting supports cropping
     */
    public PictureSelectorBuilder setEnableCrop(boolean enableCrop) {
        config.enableCrop = enableCrop;
        return this;
    }

    /**
     * Sets option K of the config
     */
    public PictureSelectorBuilder setOptionK(boolean enable) {
        config.optionK = enable;
        return this;
    }

    /**
     * Set whether to preview pictures near the bottom
     */
    public PictureSelectorBuilder setHideBottom(boolean hide) {
        config.hideBottom = hide;
        return this;
    }

    /**
     * Set crop width, height value
     */
    public PictureSelectorBuilder setCropSize(@IntRange(from = 100) int width,
                                               @IntRange(from = 100) int height) {
        config.cropWidth = width;
        config.cropHeight = height;
        return this;
    }

    /**
     * Set cutting ratio
     */
    public PictureSelectorBuilder setAspectRatio(int width, int height) {
        config.aspectRatioX = width;
        config.aspectRatioY = height;
        return this;
    }


    /**
     * Set compression size
     */
    public PictureSelectorBuilder setCompressSize(int width, int height) {
        config.compressWidth = width;
        config.compressHeight = height;
        return this;
    }

    /**
     * Setting whether to enable preview pictures
     */
    public PictureSelectorBuilder setNoAnimation(boolean isEnabled) {
        config.noAnimation = isEnabled;
        return this;
    }

    /**
     * Set whether to enable image/video compression Readiness
     */
    public PictureSelectorBuilder setCompressReady(boolean enable) {
        config.compressReady = enable;
        return this;
    }

    /**
     * Set the number of displays per page
     */
    public PictureSelectorBuilder setPageSize(int pageSize) {
        config.pageSize = pageSize;
        return this;
    }

    /**
     * It is only displayed on the main page
     */
    public PictureSelectorBuilder isOnly(boolean isOnly) {
        config.isOnly = isOnly;
        return this;
    }

    /**
     * Set the selection mode
     */
    public PictureSelectorBuilder setSelectMode(int mode) {
        config.selectionMode = mode;
        return this;
    }

    /**
     * Start to choose a picture
     *
     * @param mPictureSelector
     * @param mChooseMode Select the type of selection
     * @param enableCamera Whether to display the camera position
     */
    public PictureSelectorBuilder(PictureSelector mPictureSelector,
                           int mChooseMode, boolean enableCamera) {
        host = mPictureSelector;
        config = PictureSelectionConfig.getCleanInstance();
        config.camera = enableCamera;
        config.chooseMode = mChooseMode;
    }

    /**
     * Image or video to display
     */
    public void previewMedia(int position, List<LocalMedia> models) {
        if (host != null) {
            host.previewMedia(position, models);
        } else {
            throw new NullPointerException("This PictureSelector is Null");
        }
    }

    /**
     * Image or video to display
     */
    public void previewMediaInDirectory(int position, String directory, List<LocalMedia> models) {
        if (host != null) {
            host.previewMediaInDirectory(position, directory, models);
        } else {
            throw new NullPointerException("This PictureSelector is Null");
        }
    }

    /**
     * Opens the picture selector and waits for its result
     *
     * @param requestCode
     */
    public void startActivityForResult(int requestCode) {
        if (DoubleUtils.isFastDoubleClick()) {  // Prevent duplicate committing tasks
            return;
        }
        Activity activity = host.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        Fragment fragment = host.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }

        activity.overridePendingTransition(R.anim.a5, 0);
    }
}

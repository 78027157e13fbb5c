package picture;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Short form of the picture picker: with(activity), the options, then start(requestCode); the
 * picked media come back through getResult(data) in onActivityResult.
 */
public class PicturePicker {

    public final Activity activity;
    public int mimeType;
    public int maxCount = 1;
    public boolean showCamera;
    public boolean enableCrop;

    private PicturePicker(Activity activity) {
        this.activity = activity;
    }

    public static PicturePicker with(Activity activity) {
        return new PicturePicker(activity);
    }

    public PicturePicker ofType(int mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public PicturePicker maxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public PicturePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public PicturePicker enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public void start(int requestCode) {
        PictureSelector.create(activity)
                .openGallery(mimeType)
                .setMaxSelectNum(maxCount)
                .setCamera(showCamera)
                .setEnableCrop(enableCrop)
                .startActivityForResult(requestCode);
    }

    public static List<LocalMedia> getResult(Intent data) {
        return PictureSelector.obtainMultipleResult(data);
    }
}

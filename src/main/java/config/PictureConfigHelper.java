package config;

import com.luck.picture.lib.config.PictureMimeType;

/**
 * Picture picker settings shared by the screens that pick pictures.
 */
public class PictureConfigHelper {

    /** Pictures only. */
    public static int imageType() {
        return PictureMimeType.ofImage();
    }
}

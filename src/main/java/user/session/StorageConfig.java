/*
 * Collects app-wide constants: storage paths, cache size, page and batch sizes, version strings
 * and key values, all read statically by other code. Paths are built once when the class
 * initializes, from external storage or the application's files directory, so
 * MApplication.getInstance() must already return an instance before this class is first touched.
 */
package user.session;

import android.os.Environment;

import com.synofen.app.MApplication;

import java.io.File;

public class StorageConfig {

    public static final String buildNumber = "31";
    /**
     * Ends with a separator so names can be appended directly, as certDir does.
     */
    public static final String externalCacheDir = Environment.getExternalStorageDirectory() + File.separator+"mm_cache" + File.separator;
    public static final String compressDirName = "/compresspic";
    public static final String cacheDirName = "mm_cache";
    public static final String dynamicDirName = "youmi_dynamic";
    public static final String versionTag = "v20";
    public static final String protocolVersion = "v20";
    public static final String okhttpCacheDir = MApplication.getInstance().getFilesDir()+ File.separator+"okhttp"+ File.separator;
    /**
     * 400 * 1024 * 1024 = 419,430,400 bytes, which still fits in an int.
     */
    public static final int cacheMaxBytes = 400 * 1024 * 1024;
    public static final int pageLimit = 20;
    public static final int batchLimit = 20;
    /**
     * The only non-final field, so it is shared, writable state that starts empty.
     */
    public static String cachedValue = "";
    public static final String keyOne = "YOUR_KEY_ONE";
    public static final String keyTwo = "YOUR_KEY_TWO";
    public static final String keyThree = "YOUR_KEY_THREE";
    public static final String keyFour = "YOUR_KEY_FOUR";
    public static final String keyFive = "YOUR_KEY_FIVE";
    public static final String keySix = "YOUR_KEY_SIX";
    public static final String saltString = "YOUR_SALT";
    public static final String enabledFlag = "1";
    public static final int typeCode = 2;
    public static final String tokenHex = "YOUR_TOKEN";
    public static final String wechatAppId = app.util.AppConstants.WX_APP_ID;
    /**
     * Unlike externalCacheDir, this has no trailing separator, so callers must add one before a
     * file name.
     */
    public static final String updateDir = Environment.getExternalStorageDirectory().getPath() + "/mmupdate";
    public static final String deviceIdFile = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MMPic" + File.separator + "data" + File.separator + "ym_device_id.txt";
    public static final String svgaCacheDir = MApplication.getInstance().getFilesDir().getPath() + File.separator + "svga" + File.separator;


    public static final String audioDir = MApplication.getInstance().getFilesDir().getPath() +  File.separator + "audio";

    /**
     * With externalCacheDir ending in "mm_cache/", this becomes ".../mm_cache/meiyancert/".
     */
    public static final String certDir = externalCacheDir + "meiyancert" + File.separator;
}

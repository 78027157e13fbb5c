/*
 * Holds build metadata, signing values, local file names and service base URLs as static final
 * constants that other classes read directly; nothing here is computed or changed at run time.
 */
package app.config;

/**
 * App配置常量
 */
public final class AppConfig {

    // ========== APP基本信息 ==========
    /** 是否为调试构建 */
    public static final boolean DEBUG = false;

    /** 应用包名 */
    public static final String PACKAGE_NAME = "com.synofen.app";

    /** 构建类型 */
    public static final String BUILD_TYPE = "release";

    /** 产品风格 */
    public static final String FLAVOR = "";

    /** 应用版本号 */
    public static final int VERSION_CODE = 285;

    /** 应用版本名称 */
    public static final String VERSION_NAME = "2.8.5";

    /**
     * SIGN_SECRET and SIGN_SALT are string literals, so javac inlines them into each class that
     * reads them, and changing them means rebuilding those classes too.
     */
    public static final String SIGN_SECRET = "YOUR_SIGN_SECRET";

    public static final String SIGN_SALT = "YOUR_SIGN_SALT";

    /** 设备ID存储文件名 */
    public static final String DEVICE_ID_FILE = "DEVICEID.txt";

    // ========== 接口地址配置 ==========
    public static final String API_BASE_URL = "https://api.service-a.example:2443/app/";

    /**
     * Like every URL constant in this class, it ends with a slash, so a relative path appended by
     * plain concatenation must not begin with one.
     */
    public static final String MANAGE_API_URL = "http://admin.service-a.example:88/api/manager/";

    public static final String BACKUP_URL_ZZZ = "http://service-b.example:88/app/";

    public static final String BACKUP_URL_MMZZZ = "http://service-c.example:88/app/";

    public static final String EXAMINE_URL = "http://service-d.example:8800/app/";

    /** 用户ID存储文件名 */
    public static final String USER_ID_FILE = "USERID.txt";

    /** 备用用户ID存储文件名 */
    public static final String RELEASE_STANDBY_USER_ID_FILE = "RELEASE_STANDBY_USERID.txt";

    public static final String CONTROL_API_URL = "http://ctrl.service-e.example:82/api/";

    /**
     * YM_API_URL and YM_BACKUP_API_URL end in the same /app/api/ path, so one relative endpoint
     * path works against either host.
     */
    public static final String YM_API_URL = "https://api.service-f.example:8449/app/api/";

    public static final String YM_BACKUP_API_URL = "https://service-g.example/app/api/";

    public static final String SSL_TJ_URL = "https://stats.service-e.example:12403/";

}

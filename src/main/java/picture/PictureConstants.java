/*
 * Fixed build metadata for the picture library package: debug off, release build type, version
 * 2.0.0 and a maxSelectNum of 10.
 */
package picture;

public final class PictureConstants {
    public static final boolean debugEnabled = false;
    public static final String libraryPackage = "com.luck.picture.lib";
    public static final String buildType = "release";
    public static final String flavor = "";
    public static final int maxSelectNum = 10;
    public static final String versionName = "2.0.0";
}

package gridpasswordview;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.jungly.gridpasswordview";
  @Deprecated
  public static final String APPLICATION_ID = "com.jungly.gridpasswordview";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "0.3";
}

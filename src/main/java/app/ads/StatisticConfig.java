/*
 * Holds compile-time constants for the statistics module: a debug flag, package, build and version
 * identifiers, and base addresses for the control, API and two statistics endpoints. All of them
 * are public static final.
 */
package app.ads;

public final class StatisticConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.meltetec.statisticlib";
  /**
   * Holds the same value as PACKAGE_NAME and is marked deprecated.
   */
  @Deprecated
  public static final String LEGACY_PACKAGE_NAME = "com.meltetec.statisticlib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String CONTROL_URL = "http://control.example:82/api/";
  public static final String API_URL = "https://api.example:8449/app/api/";
  public static final String TJ_URL = "http://stats.example:8480/stats/";
  public static final String SSL_TJ_URL = "https://stats-ssl.example:12403/";
}

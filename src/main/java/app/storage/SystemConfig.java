/*
 * Looks a key up in ConfigSource and falls back to ConfigFile under the .SystemConfig directory
 * when that lookup throws or gives an empty value.
 */
package app.storage;

import java.io.File;

import app.util.NumberFormatUtils;

public final class SystemConfig {
    public static String readConfig(final String key) {
        String retValue = "";
        try {
            retValue = ConfigSource.get(key);
        } catch (final Throwable ex) {
        }
        // 未取到时回退到配置文件读取
        if (NumberFormatUtils.isEmpty(retValue)) {
            // Example: key "abc" is read from ".SystemConfig/abc" on platforms where
            // File.separator is "/".
            retValue = ConfigFile.read(".SystemConfig" + File.separator + key);
        }
        return retValue;
    }
}

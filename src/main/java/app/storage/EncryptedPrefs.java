/*
 * Stores and reads single string values encrypted through CryptoUtil in a named SharedPreferences
 * file, going through PrefsStore. Both methods hold the EncryptedPrefs class lock, so their reads
 * and writes do not interleave. Bad arguments and any thrown error are absorbed without raising.
 */
package app.storage;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.crypto.CryptoUtil;
import app.util.NumberFormatUtils;

/**
 * 加密字段本地持久化，写入，读取
 *
 */
public class EncryptedPrefs {

    /**
     * 存入SharePreference内部文件
     */
    public static void putValue(final Context ctx, final String fileName, final String key,
                                final String value) {
        synchronized (EncryptedPrefs.class) {
            // A null context or an empty file name or key makes the call a silent no-op; the value
            // itself is not checked.
            if (NumberFormatUtils.isEmpty(fileName) || NumberFormatUtils.isEmpty(key)
                    || ctx == null) {
                return;
            }

            try {
                String curKey = CryptoUtil.getKey();
                String cryValue = CryptoUtil.encrypt(curKey, value);
                Map<String, String> map = new HashMap<>();
                map.put(key, cryValue);
                // A one-entry map is written through PrefsStore, which stores it with a
                // synchronous commit.
                PrefsStore.putStrings(ctx, fileName, map);
            } catch (Throwable ex) {
            }
        }
    }

    /**
     * 从SharePreference内部文件读取数据方法
     */
    public static String getValue(final Context ctx, final String fileName, final String key) {
        synchronized (EncryptedPrefs.class) {
            if (ctx == null || NumberFormatUtils.isEmpty(fileName)  || NumberFormatUtils.isEmpty(key)) {
                return null;
            }

            try {
                String configValue =
                        PrefsStore.getString2(ctx, fileName, key, "");
                // A missing key yields the default "", so absent and empty stored values both
                // return null.
                if (NumberFormatUtils.isEmpty(configValue)) {
                    return null;
                } else {
                    return CryptoUtil.decrypt(CryptoUtil.getKey(), configValue);
                }
            } catch (Throwable ex) {
            }
            // Reached when decryption or storage access throws, so failures also come back as
            // null.
            return null;
        }
    }
}

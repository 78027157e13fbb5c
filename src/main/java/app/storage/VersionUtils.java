/*
 * Encrypts a value with the current CryptoUtil key and stores it in a named SharedPreferences
 * file, silently ignoring bad arguments and errors.
 */
package app.storage;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.crypto.CryptoUtil;
import app.util.NumberFormatUtils;

/**
 * SharePreference内部持久化数据使用
 *
 */
public final class VersionUtils {


    /**
     * Synchronized on the VersionUtils class, which is not the lock EncryptedPrefs uses, even
     * though both write through PrefsStore.
     */
    public static synchronized void save(final Context ctx, final String spName, final String key,
                                         final String value) {
        // A null context or an empty file name or key returns without writing anything.
        if (NumberFormatUtils.isEmpty(spName) || NumberFormatUtils.isEmpty(key) || ctx == null) {
            return;
        }
        try {
            String curKey = CryptoUtil.getKey();
            String cryValue = CryptoUtil.encrypt(curKey, value);
            Map<String, String> map = new HashMap<>();
            map.put(key, cryValue);
            PrefsStore.putStrings(ctx, spName, map);
        } catch (final Throwable ex) {
        }
    }
}

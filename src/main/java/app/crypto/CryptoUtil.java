package app.crypto;

import java.nio.charset.StandardCharsets;

import user.session.StorageConfig;

/**
 * Crypto of values kept in local config files, with the payment crypto of app.util.CryptoUtil.
 */
public class CryptoUtil {

    public static String getKey() {
        return StorageConfig.keyOne;
    }

    public static String encrypt(String key, String value) {
        return app.util.CryptoUtil.encrypt(value.getBytes(StandardCharsets.UTF_8), key.getBytes(StandardCharsets.UTF_8));
    }

    public static String decrypt(String key, String value) {
        return app.util.CryptoUtil.decrypt(value.getBytes(StandardCharsets.UTF_8), key.getBytes(StandardCharsets.UTF_8));
    }
}

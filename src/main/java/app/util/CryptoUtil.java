package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Payment payload crypto: AES (ECB, PKCS5 padding) under the MD5 of the key, carried as Base64
 * text.
 */
public class CryptoUtil {

    /**
     * The data encrypted and Base64 encoded; "" when it cannot be encrypted.
     */
    public static String encrypt(byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The text of Base64 data encrypted by encrypt; "" when it cannot be decrypted.
     */
    public static String decrypt(byte[] data, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            byte[] plain = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static SecretKeySpec keySpec(byte[] key) throws Exception {
        return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key), "AES");
    }
}

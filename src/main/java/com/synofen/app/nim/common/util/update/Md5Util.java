/*
 * Computes MD5 digests of strings, Base64 payloads and files as lowercase hex, and converts hex
 * strings back to bytes.
 */
package com.synofen.app.nim.common.util.update;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Md5Util {

    public static final String[] HEX_DIGITS = {
            "0", "1", "2", "3", "4", "5", "6", "7",
            "8", "9", "a", "b", "c", "d", "e", "f"
    };

    /**
     * Each byte becomes two lowercase hex digits. Example: byte -1 becomes n=255, giving d1=15 and
     * d2=15, so "ff"; byte 10 gives "0a".
     */
    public static String byteArrayToHexString(byte[] byteArray) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            int n = byteArray[i];
            if (n < 0) {
                n += 256;
            }
            int d1 = n / 16;
            int d2 = n % 16;
            sb.append(HEX_DIGITS[d1] + HEX_DIGITS[d2]);
        }
        return sb.toString();
    }

    /**
     * Hashes the UTF-8 bytes; if hashing fails, the input string is returned unchanged.
     */
    public static String encode(String data) {  // 字符串MD5加密
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            data=byteArrayToHexString(md5.digest(data.
                    getBytes(StandardCharsets.UTF_8)));
        }catch (Exception e){
            //失败时返回原字符串
        }
        return data;
    }

    /**
     * Decodes the Base64 text first and hashes the decoded bytes; a hashing failure gives null.
     */
    public static String encodeBase64String(String src){
        byte[] bytes = Base64.decode(src, Base64.DEFAULT);
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return byteArrayToHexString(md5.digest(bytes));
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Odd-length input gives null. Each pair is lowercased, and a digit maps through 0x30 while a
     * letter maps through 0x61 plus 10. Example: "ff" gives 15<<4 plus 15, which is 255, folded to
     * -1.
     */
    public static byte[] hexStringtoByteArray(String hex) {
        if (hex.length() % 2 != 0) {
            return null;
        }

        byte[] result = new byte[hex.length() / 2];

        for (int i = 0; i < hex.length() - 1; i = i + 2) {
            char char1 = hex.charAt(i);
            char char2 = hex.charAt(i + 1);
            int value1 = Character.toLowerCase(char1);
            int value2 = Character.toLowerCase(char2);

            if (value1 <= 0x39) {
                value1 = value1 - 0x30;
            } else {
                value1 = value1 - 0x61 + 10;
            }
            value1 = value1 << 4;

            if (value2 <= 0x39) {
                value2 = value2 - 0x30;
            } else {
                value2 = value2 - 0x61 + 10;
            }

            int indexValue = value1 + value2;
            if (indexValue > 127) {
                indexValue = indexValue - 256;
            }
            result[i / 2] = (byte) (indexValue);
        }
        return result;
    }

    /**
     * Hashes the file in 1 KiB reads; a null file or any failure gives "". Close errors are
     * swallowed, including when the stream never opened.
     */
    public static String encode(File file) {
        if(file == null) {
            return "";
        } else {
            FileInputStream fis = null;

            String result;
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                fis = new FileInputStream(file);
                byte[] buffer = new byte[1024];

                int len;
                while((len = fis.read(buffer)) > 0) {
                    digest.update(buffer, 0, len);
                }

                result = byteArrayToHexString(digest.digest());
                return result;
            } catch (Exception e) {
                result = "";
            } finally {
                try {
                    fis.close();
                } catch (Exception e) {
                }

            }

            return result;
        }
    }
}

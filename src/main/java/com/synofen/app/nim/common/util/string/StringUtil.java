package com.synofen.app.nim.common.util.string;

/**
 * Text helpers of the IM input.
 */
public class StringUtil {

    /** Number of characters in the text, a character outside the Basic Multilingual Plane (an emoji) counting once. */
    public static int counterChars(String text) {
        if (text == null) {
            return 0;
        }
        return text.codePointCount(0, text.length());
    }
}

package app.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks of user input.
 */
public class RegexUtils {

    /**
     * An 11-digit mainland mobile number starting with 1 and a digit from 3 to 9.
     */
    public static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(CharSequence input) {
        return !TextUtils.isEmpty(input) && MOBILE.matcher(input).matches();
    }

    public static boolean isPhoneNumber(CharSequence input) {
        return isMobile(input);
    }
}

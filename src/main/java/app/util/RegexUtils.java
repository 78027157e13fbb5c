package app.util;

import java.util.regex.Pattern;

/**
 * Checks for mainland mobile numbers typed by the user (login, feedback contact).
 */
public class RegexUtils {

    /** 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /** 11 digits with a 13x-19x prefix. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumber(String input) {
        return input != null && PHONE.matcher(input).matches();
    }

    public static boolean isMobile(String input) {
        return input != null && MOBILE.matcher(input).matches();
    }
}

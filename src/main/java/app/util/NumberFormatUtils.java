/*
 * Static string and number helpers: null-safe checks for empty, blank and placeholder text, case
 * and width conversion, comparison, and formatting of fen amounts into yuan, counts into k/w
 * abbreviations, grouped digits and badge text. Each method stands alone. The abbreviations
 * truncate with RoundingMode.DOWN rather than rounding, and the fen conversions clamp negatives to
 * zero.
 */
package app.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 Describe: 一些常用的格式化数

 */
public class NumberFormatUtils {
    public NumberFormatUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean isEmpty(CharSequence sequence) {
        return sequence == null || sequence.length() == 0;
    }

    public static int lengthOf(CharSequence sequence) {
        return sequence == null ? 0 : sequence.length();
    }

    public static boolean isBlank (String s)
    {
        // trim drops leading and trailing characters up to U+0020, so whitespace-only text counts
        // as blank.
        return (s==null) || (s.trim().length()==0);
    }

    /**
     * 非空、不是 "null"/"unknown"/"未知"、至少3个字符且不全为 '0' 时返回 true
     */
    public static boolean isValid (String s)
    {
        if ((TextUtils.isEmpty(s)) || (s.equalsIgnoreCase("null")) || (s.equalsIgnoreCase("unknown")) || (s.equalsIgnoreCase("未知")) || (s.length() < 3)) {
            return false;
        }
        // Reaching this loop means at least 3 characters. It returns true at the first non-'0'
        // character, so "000" is invalid while "0001" and "abc" are valid.
        for (int i = 0; i < s.length(); i++)
        {
            if (s.charAt(i) != '0') {
                return true;
            }
        }
        return false;
    }

    /** 首字母转小写 */
    public static String lowerFirstLetter(String s) {
        if (isEmpty(s) || !Character.isUpperCase(s.charAt(0))) return s;
        // Adding 32 moves an ASCII capital to its lower case, e.g. 'A' (65) to 'a' (97).
        return String.valueOf((char) (s.charAt(0) + 32)) + s.substring(1);
    }

    /**
     * 分转元的文字形式，保留两位小数，多余的直接舍去。小于0时返回0
     *
     * @param yuan 金额（分）
     */
    public static String formatYuanRounded(int yuan) {
        // force to nonnegative
        final int nonnegative = Math.max(yuan, 0);
        double result = nonnegative / 100.0; // 精度损失，所以还是用BigDecimal
        // Going through String.valueOf gives BigDecimal the short decimal text of the double
        // rather than its binary expansion, so truncation works on the digits shown. Example: 1234
        // gives 12.34 and "12.34", 5 gives "0.05", and -7 gives "0.00".
        BigDecimal destValue = new BigDecimal(String.valueOf(result));
        return destValue.setScale(2, RoundingMode.DOWN).toString();
    }

    /**
     * 分转元的文字形式，小于0时返回0
     * 不四舍五入，不保留小数点
     *
     * @param money 金额（分）
     */
    public static String formatFen(int money) {
        // force to nonnegative
        final int nonnegative = Math.max(money, 0);
        // 精度损失，所以还是用BigDecimal
        BigDecimal destValue = new BigDecimal(
                String.valueOf(nonnegative / 100.0));
        // Scale 0 with RoundingMode.DOWN drops the fraction, so 199 fen gives "1" and 99 gives
        // "0".
        return destValue.setScale(0, RoundingMode.DOWN).toString();
    }

    /**张三 -> 三张*/
    public static String reverse(String str) {
        int len = lengthOf(str);
        if (len <= 1) return str;
        // Swaps mirrored positions up to the middle; with an odd length the centre character stays
        // put.
        int mid = len >> 1;
        char[] chars = str.toCharArray();
        char c;
        for (int i = 0; i < mid; ++i) {
            c = chars[i];
            chars[i] = chars[len - i - 1];
            chars[len - i - 1] = c;
        }
        return new String(chars);
    }

    /** 全角转半角 */
    public static String toHalfWidth(String s) {
        if (isEmpty(s)) return s;
        char[] chars = s.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if ('\uff01' <= chars[i] && chars[i] <= '\uff5e') {
                // The offset 65248 maps the full-width block onto ASCII: U+FF01 minus 65248 is '!'
                // (0x21), and U+FF5E becomes '~'. The ideographic space sits outside that block,
                // so it has its own case.
                chars[i] -= 65248;
            } else {
                chars[i] = chars[i];
            }
        }
        return new String(chars);
    }

    /** 半角转全角 */
    public static String toFullWidth(String s) {
        if (isEmpty(s)) return s;
        char[] chars = s.toCharArray();
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            if (chars[i] == ' ') {
                chars[i] = '\u3000';
            } else if ('!' <= chars[i] && chars[i] <= '~') {
                // Reverse of toHalfWidth: '!' (0x21) plus 65248 is U+FF01.
                chars[i] += 65248;
            } else {
                chars[i] = chars[i];
            }
        }
        return new String(chars);
    }

    /** 首字母转大写 */
    public static String upperFirstLetter(String s) {
        if (isEmpty(s) || !Character.isLowerCase(s.charAt(0))) return s;
        return String.valueOf((char) (s.charAt(0) - 32)) + s.substring(1);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) return true;
        if (a != null && b != null) {
            int length = a.length();
            if (length == b.length()) {
                // Two Strings use String.equals. Any other pair is compared character by
                // character, so a StringBuilder and a String with the same characters are equal.
                if (a instanceof String && b instanceof String) {
                    return a.equals(b);
                }
                for (int i = 0; i < length; i++) {
                    if (a.charAt(i) != b.charAt(i)) return false;
                }
                return true;
            }
        }
        return false;
    }

    /** 非空且不是 "null"/"unknown"/"未知" 时返回 true */
    public static boolean hasValue(String s) {
        // Unlike isValid there is no length or all-zero check, so "0" has a value.
        return !TextUtils.isEmpty(s) && !s.equalsIgnoreCase("null") && !s.equalsIgnoreCase("unknown")
                && !s.equalsIgnoreCase("未知") && !s.equals("");
    }

    /** 万以上用W表示 */
    public static String formatWanUpper(int count) {
        if (count < 10000)
            return "" + count;
        DecimalFormat WFormat = new DecimalFormat("#.0");
        WFormat.setMaximumFractionDigits(1);
        WFormat.setMinimumFractionDigits(1);
        // RoundingMode.DOWN truncates: 12345 gives 1.2345 and "1.2W", and 19999 gives "1.9W". The
        // minimum fraction digit makes 10000 "1.0W". Counts below 10000, negatives included, print
        // as plain integers.
        WFormat.setRoundingMode(RoundingMode.DOWN);
        return WFormat.format(count / (double) 10000) + "W";
    }

    /** 0 返回空串，万以上用w表示 */
    public static String formatWanOrBlank(int count) {
        // Same as formatWanUpper, but with a lowercase suffix and empty text for exactly 0.
        if (count == 0)
            return "";
        if (count < 10000)
            return "" + count;
        DecimalFormat WFormat = new DecimalFormat("#.0");
        WFormat.setMaximumFractionDigits(1);
        WFormat.setMinimumFractionDigits(1);
        WFormat.setRoundingMode(RoundingMode.DOWN);
        return WFormat.format(count / (double) 10000) + "w";
    }

    /** 千分位格式化 */
    public static String formatGrouped(int count) {
        return new DecimalFormat("#,###").format(count);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        // Requires equal lengths plus a case-insensitive match over the whole of b; two nulls are
        // equal through a == b.
        return a == b || a != null && b != null && a.length() == b.length() && a.regionMatches(true, 0, b, 0, b.length());
    }

    /** 千分位格式化，非整数保留一位小数 */
    public static String formatNumber(Number number) {
        // Only Integer gets the pattern without a fraction. Other Number types use at most one
        // fraction digit with DecimalFormat's default HALF_EVEN rounding, e.g. 1234.56 gives
        // "1,234.6".
        if (number instanceof Integer) {
            return new DecimalFormat("#,###").format(number);
        }
        return new DecimalFormat("#,###.#").format(number);
    }

    /** 0 返回 defaultValue，万以上用w表示 */
    public static String formatWanOrDefault(double count, String defaultValue) {
        if (0.0 == count)
            return defaultValue;
        // The int cast truncates, so 9999.9 gives "9999"; negatives also take this branch.
        if (count < 10000.0)
            return "" + (int) count;
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setMinimumFractionDigits(1);
        // Grouping is off here but left on in formatWan, so large results there can carry
        // separators, such as 123456789 becoming "12,345.6w" under a locale with comma grouping.
        numberFormat.setGroupingUsed(false);
        numberFormat.setRoundingMode(RoundingMode.DOWN);
        return numberFormat.format(count / 10000.0) + "w";
    }

    /** 万以上用w表示 */
    public static String formatWan(double count) {
        if (count < 10000.0)
            return "" + (int) count;
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(1);
        numberFormat.setMinimumFractionDigits(1);
        numberFormat.setRoundingMode(RoundingMode.DOWN);
        return numberFormat.format(count / 10000.0) + "w";
    }

    /**计数格式化：千以上用k表示，万以上用w表示*/
    public static String formatCount(int count) {
        // Examples: 1500 gives "1.5k", 9999 gives "9.9k", 10000 gives "1.0w", and any count of 0
        // or less gives "0".
        if (count <= 0)
            return "0";
        else if (count < 1000)
            return Integer.toString(count);
        else if (count < 10000) {
            DecimalFormat KFormat = new DecimalFormat("#.0");
            KFormat.setMaximumFractionDigits(1);
            KFormat.setMinimumFractionDigits(1);
            KFormat.setRoundingMode(RoundingMode.DOWN);
            return KFormat.format(count / (double) 1000) + "k";
        } else {
            DecimalFormat WFormat = new DecimalFormat("#.0");
            WFormat.setMaximumFractionDigits(1);
            WFormat.setMinimumFractionDigits(1);
            WFormat.setRoundingMode(RoundingMode.DOWN);
            return WFormat.format(count / (double) 10000) + "w";
        }
    }

    /** 角标数量：不大于0返回 defaultValue，超过99返回 "99+" */
    public static String formatBadge(int count, String defaultValue) {
        if (count <= 0)
            return defaultValue;
        if (count > 99)
            return "99+";
        return String.valueOf(count);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Aliases: format delegates to formatCount, and formatWanDecimal below delegates to formatWan.
     */
    public static String format(int count) {
        return formatCount(count);
    }

    public static String formatWanDecimal(double count) {
        return formatWan(count);
    }
}

/*
 * Formats and parses times for display: yyyy-MM-dd HH:mm:ss texts, millisecond and second
 * timestamps, and counts of seconds become relative labels such as 刚刚 or 昨天, fixed patterns, or
 * counters. Most methods build a fresh SimpleDateFormat per call; DATE_TIME_FORMAT is one shared
 * instance behind parseDateTime and toUnixSeconds, and getDateFormat keeps one yyyy-MM-dd format
 * per thread. Day labels are counted with daysBetween, while minute labels fall back to
 * formatMillis beyond a day. Parse failures are mostly caught and turned into null, -1, 0 or an
 * empty string, depending on the method.
 */
package app.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormatter {
    /**
     * One instance serves parseDateTime, toUnixSeconds and every wrapper over parseDateTime, in
     * the default locale and time zone.
     */
    public static final DateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * These fields are written as a side effect by the current-date helpers below; each read gives
     * whatever the last such call stored.
     */
    public static String month;
    public static String day;
    public static String weekdayName;
    public static int weekdayIndex;
    public static String hour;
    public static String minute;
    public static String year;
    /**
     * 时间格式化
     * 将都是年月日 如2012-07-12 08:49:33 的时间模式转换成Date
     *
     * @param dateTime
     * @return
     */
    public static Date parseDateTime(String dateTime) {
        // Gives null for text that does not match, after parseDate prints the stack trace.
        return parseDate(dateTime, DATE_TIME_FORMAT);
    }

    /**
     * 格式化当前时间成短时间显示
     *
     * @param previousTime 毫秒时间戳
     * @return
     */
    public static String formatRelativeTime(long previousTime) {
        // Whole minutes elapsed, truncated: 59 seconds gives 0 and so 刚刚, as does any future time.
        // Example: 150 minutes gives 150 / 60 = 2, so 2小时前; from 1440 minutes on the date branches
        // below apply.
        int d = (int) ((System.currentTimeMillis() - previousTime) / (60 * 1000L));

        String timeText = "";
        if (d < 1) {
            timeText = "刚刚";
        } else if (d < 60) {
            timeText = d + "分钟前";
        } else if (d < 60 * 24) {
            timeText = d / 60 + "小时前";
        } else if (formatMillis(previousTime, "yyyy").equals(getCurrentYear() + "")) {
            timeText = formatMillis(previousTime, "MM/dd");
        } else {
            timeText = formatMillis(previousTime, "yy/MM/dd");
        }
        return timeText;
    }

    /**
     * 比较两个日期在一年中的第几天之差
     *
     * @param startDate
     * @param endDate
     * @return
     */
    public static int daysBetween(Date startDate, Date endDate) {
        // Counts calendar days between the two dates, across years as well. The third and
        // sixth of the same month give 3.
        int day;
        // Starts from the difference of day-of-year and corrects by whole years while walking the
        // end year towards the start year. From the last day of a 365-day year to the first day of
        // the next: 1 - 365 = -364, then one step back adds 365, giving 1. Swapped arguments give
        // the negative count.
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        day = cal.get(Calendar.DAY_OF_YEAR);
        int startYear = cal.get(Calendar.YEAR);
        cal.setTime(endDate);
        int diff = cal.get(Calendar.DAY_OF_YEAR) - day;
        // Each step back adds the length of the year stepped into, so a leap year counts 366.
        while (cal.get(Calendar.YEAR) > startYear) {
            cal.add(Calendar.YEAR, -1);
            diff += cal.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        // End before start: the length of each year from the end year up to the one before the
        // start year is taken off.
        while (cal.get(Calendar.YEAR) < startYear) {
            diff -= cal.getActualMaximum(Calendar.DAY_OF_YEAR);
            cal.add(Calendar.YEAR, 1);
        }
        return diff;
    }

    /**
     * 判断是否为今天
     *
     * @param date
     * @return
     * @throws ParseException
     */
    public static boolean isToday(String date) throws ParseException {
        // Parses with the per-thread yyyy-MM-dd format, which reads only the date at the front, so
        // the time of day is ignored; text that does not parse throws ParseException to the
        // caller. True only when year and day-of-year both equal today's.
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
        Calendar cal = Calendar.getInstance();
        Date date1 = getDateFormat().parse(date);
        cal.setTime(date1);
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 判断是否为昨天
     *
     * @param date
     * @return
     * @throws ParseException
     */
    public static boolean isYesterday(String date) throws ParseException {
        // Same parse as isToday; true only when both dates share a year and the day-of-year is
        // exactly one less than today's, so the test stays within one calendar year.
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
        Calendar cal = Calendar.getInstance();
        Date date1 = getDateFormat().parse(date);
        cal.setTime(date1);
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay == (-1)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 判断毫秒时间戳是否为今天
     *
     * @param millis
     * @return
     */
    public static boolean isToday(long millis) {
        // The same year and day-of-year test as isToday(String), for epoch milliseconds in the
        // default time zone.
        Calendar pre = Calendar.getInstance();
        pre.setTime(new Date(System.currentTimeMillis()));
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(millis));
        return cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)
                && cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR) == 0;
    }

    /**
     * 判断是否同一天
     *
     * @param date
     * @return
     */
    public static boolean isSameDate(String date) {
        // Compares the text before the first space with today's yyyy-MM-dd as plain strings, so
        // the input must use the same zero-padded layout; text with no space is compared whole,
        // and null or empty gives false.
        if (TextUtils.isEmpty(date))
            return false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String[] dateParts = date.split(" ");
        String[] nowDate = sdf.format(new Date()).split(" ");
        return dateParts[0].toString().equals(nowDate[0]);
    }

    /**
     * 格式化日期
     *
     * @param timesamp
     * @return
     */
    public static String formatDate(long timesamp) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        // DateFormat.format accepts the boxed long as a Number of epoch milliseconds.
        return sf.format(timesamp);
    }


    /**
     * 判断是否同一年
     *
     * @param date
     * @return
     */
    public static boolean isSameYear(String date) {
        // Compares the text before the first dash with the current four-digit year.
        if (TextUtils.isEmpty(date))
            return false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String[] dateParts = date.split("-");
        String[] nowDate = sdf.format(new Date()).split("-");
        return dateParts[0].toString().equals(nowDate[0]);
    }

    /**
     * 格式化日期显示 返回格式yyyy-MM-dd HH:mm
     *
     * @return
     */
    public static String formatToMinute(String date) {
        // The text must match yyyy-MM-dd HH:mm:ss, since parseDateTime gives null otherwise and
        // format needs a Date. Seconds are cut, not rounded: 08:49:59 gives 08:49.
        return formatDateWith(parseDateTime(date), new SimpleDateFormat("yyyy-MM-dd HH:mm"));
    }

    /**
     * 格式化时间显示(同一天返回 HH:mm 同一年返回 MM-dd HH:mm 不同年返回 yyyy-MM-dd HH:mm)
     *
     * @param tDate
     * @return
     */
    public static String formatDisplayTime(String tDate) {

        // Works on substrings, so it needs the exact yyyy-MM-dd HH:mm:ss layout of at least 16
        // characters. The same-day test runs first because a same-day text would also pass the
        // same-year test.
        if (TextUtils.isEmpty(tDate))
            return "";
        if (isSameDate(tDate)) {//如果是当天 返回小时分钟
            return extractTime(tDate);
        } else if (isSameYear(tDate)) {//如果是同一年 返回月日时分
            return extractMonthDay(tDate);
        }
        return extractDateTime(tDate);
    }

    /**
     * 截取出时分
     *
     * @param date
     * @return
     */
    public static String extractTime(String date) {
        // Offsets 11 to 16 hold HH:mm; shorter text throws StringIndexOutOfBoundsException.
        return date.substring(11, 16);
    }

    /**
     * 截取这个时间的年月日时分作为显示(yyyy-MM-dd HH:mm)
     *
     * @param date
     * @return
     */
    public static String extractDateTime(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // The first 16 characters keep everything up to the minutes and drop :ss.
        return date.substring(0, 16);
    }

    /**
     * 从日期(yyyy-MM-dd HH:mm:ss)中分出月日时分
     *
     * @param date
     * @return
     */
    public static String extractMonthDay(String date) {
        // Offsets 5 to 16 give MM-dd HH:mm.
        return date.substring(5, 16);
    }

    /**
     * 将 yyyy-MM-dd HH:mm:ss 格式的时间字符串转换成毫秒数
     *
     * @param date
     * @return
     */
    public static long toUnixSeconds(String date) {
        // Returns epoch milliseconds, or -1 when the text does not match; nothing is divided down
        // here.
        return parseToMillis(date, DATE_TIME_FORMAT);
    }

    /**
     * 格式化显示年月(格式yyyy年MM月)
     *
     * @return
     */
    public static String formatYearMonth(String date) {
        return formatDateWith(parseDateTime(date), new SimpleDateFormat("yyyy年MM月"));
    }

    /***
     * 根据毫秒数 获取标签 今天，昨天，几天前或月份
     */
    public static String getRelativeDateLabel(long mills) {
        // The format-then-parse round trip cuts the timestamp to whole seconds before days are
        // counted with daysBetween. 0 days gives 今天, 1 gives 昨天, 2 gives 2天前 as the only value
        // with days > 1 && days < 3, and every other count, negative ones from future times
        // included, gives the month number followed by 月.
        String date = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String d = sdf.format(new Long(mills));

            Date postDate = sdf.parse(d);

            Calendar cal = Calendar.getInstance();
            cal.setTime(postDate);
            int mouth = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int h = cal.get(Calendar.HOUR_OF_DAY);
            int mi = cal.get(Calendar.MINUTE);
            String minute = mi < 10 ? "0" + mi : String.valueOf(mi);

            int days = daysBetween(postDate, new Date());
            // 今天
            if (days == 0) {
                date = "今天";
            } else if (days == 1) {
                date = "昨天";
            } else if (days > 1
                    && days < 3) {
                date = days + "天前";
            } else {
                date = mouth + "月";
            }
        } catch (Exception e) {
            // Any failure leaves the empty string set above as the result.
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 格式化时间显示(今天/昨天/前天 加时分，其余返回 M月d日)
     *
     * @param dateTime 格式 yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String formatRelativeDateTime(String dateTime) {
        String result = "";
        try {
            // Hours are not zero-padded but minutes are, so 8:05 today gives 今天8:05. Day counts 0,
            // 1 and 2 give 今天, 昨天 and 前天; every other count, future ones too, gives M月d日 unpadded,
            // such as 7月12日.
            Date postDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime);

            Calendar cal = Calendar.getInstance();
            cal.setTime(postDate);
            int monthOfYear = cal.get(Calendar.MONTH) + 1;
            int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
            int h = cal.get(Calendar.HOUR_OF_DAY);
            int mi = cal.get(Calendar.MINUTE);
            String minuteText = mi < 10 ? "0" + mi : String.valueOf(mi);

            int days = daysBetween(postDate, new Date());
            if (days == 0) {
                result = "今天" + h + ":" + minuteText;
            } else if (days == 1) {
                result = "昨天" + h + ":" + minuteText;
            } else if (days == 2) {
                result = "前天" + h + ":" + minuteText;
            } else {
                result = monthOfYear + "月" + dayOfMonth + "日";
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null or unmatched text ends here with the empty string.
            result = "";
        }
        return result;
    }

    public static String getMonthAbbr(String month) {
        String monthAbbr;
        // Matches only the two-digit forms 01 to 12; any other text, such as 1 without its zero,
        // gives the empty string, and 09 maps to the four-letter sept.
        if (month.equals("01")) {
            monthAbbr = "jan";
        } else if (month.equals("02")) {
            monthAbbr = "feb";
        } else if (month.equals("03")) {
            monthAbbr = "mar";
        } else if (month.equals("04")) {
            monthAbbr = "apr";
        } else if (month.equals("05")) {
            monthAbbr = "may";
        } else if (month.equals("06")) {
            monthAbbr = "jun";
        } else if (month.equals("07")) {
            monthAbbr = "jul";
        } else if (month.equals("08")) {
            monthAbbr = "aug";
        } else if (month.equals("09")) {
            monthAbbr = "sept";
        } else if (month.equals("10")) {
            monthAbbr = "oct";
        } else if (month.equals("11")) {
            monthAbbr = "nov";
        } else if (month.equals("12")) {
            monthAbbr = "dec";
        } else {
            monthAbbr = "";
        }
        return monthAbbr;
    }

    /**
     * 传入时间(秒级时间戳)距当前时间的差
     *
     * @return 差数
     */
    public static String getTimeAgo(String dateString) {
        StringBuffer sb = new StringBuffer();
        // The input is epoch seconds as decimal text; Long.parseLong throws NumberFormatException
        // for anything else.
        long inputTime = Long.parseLong(dateString);//传入的是秒 所以这里乘以1000
        long currentTime = System.currentTimeMillis();
        long time = (currentTime - inputTime * 1000);
        // All four counts come from the same millisecond gap: seconds by integer division, the
        // rest floored after float division.
        long apartSecond = (long) Math.floor(time / 1000);//转换为秒
        long apartMinute = (long) Math.floor(time / 60 / 1000.0F);
        long apartHour = (long) Math.floor(time / 60 / 60 / 1000.0F);
        long apartDay = (long) Math.floor(time / 24 / 60 / 60 / 1000.0F);
        // Each branch needs its count to be at least 2, since (x - 1) > 0, so a count of 1 drops
        // to the next smaller unit. 36 hours has apartDay 1 and takes the hour branch, where 36 >=
        // 24 gives 1天前; 90 minutes has apartHour 1 and shows 90分钟前; 60 seconds shows 1分钟前 but 75
        // shows 75秒前; 0 or 1 second, and future times, give 刚刚.
        if ((apartDay - 1) > 0) {
            sb.append(apartDay + "天");
        } else if ((apartHour - 1) > 0) {
            if (apartHour >= 24) {
                sb.append("1天");
            } else sb.append(apartHour + "小时");
        } else if ((apartMinute - 1) > 0) {
            if (apartMinute == 60) {
                sb.append("1小时");
            } else {
                sb.append(apartMinute + "分钟");
            }
        } else if ((apartSecond - 1) > 0) {
            if (apartSecond == 60) {
                sb.append("1分钟");
            } else {
                sb.append(apartSecond + "秒");
            }
        } else {
            sb.append("刚刚");
        }
        // Every result except 刚刚 gets the 前 suffix.
        if (!sb.toString().equals("刚刚")) {
            sb.append("前");
        }
        return sb.toString();
    }

    /**
     * 将字符串时间转换为时间戳
     *
     * @param time   时间字符串
     * @param format 时间字符串对应的格式
     * @return 转换失败或传入时间字符串为空则返回0
     */
    public static Long parseUnixSeconds(String time, String format) {
        // Parsed in the default time zone; integer division cuts the milliseconds to whole epoch
        // seconds.
        Long ts = 0l;
        try {
            SimpleDateFormat s = new SimpleDateFormat(format);
            ts = s.parse(time).getTime();
            ts = ts / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * 将字符串时间转换为时间戳
     *
     * @param time   时间字符串
     * @param format 时间字符串对应的格式
     * @return 转换失败则返回空字符串
     */
    public static String convertToUnixSeconds(String time, String format) {
        // The same computation as parseUnixSeconds, returned as decimal text.
        String ts = "";
        try {
            SimpleDateFormat s = new SimpleDateFormat(format);
            ts = String.valueOf(s.parse(time).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * 获取剩余天
     *
     * @param second
     * @return
     */
    public static String formatRemainingTime(int second) {
        // Whole days come first: 90000 s is 1 day, so 剩余 1 天. Under a day the hours show: 7200 s
        // gives 剩余 2 小时. Under an hour, and for zero or negative input, the text is 立即开通.
        int d = second / (3600 * 24);
        String result = "";
        if (d > 0) {
            result = "剩余 " + d + " 天";
        } else {
            int h = second % (3600 * 24) / 3600;
            if (h > 0) {
                result = "剩余 " + h + " 小时";
            } else {
                result = "立即开通";
            }
        }

        return result;
    }

    /**
     * 获取当前的星期(传回中文)
     *
     * @return
     */
    public static String getCurrentWeekday() {
        // Calendar numbers the week from 1 for Sunday to 7 for Saturday, read in the default time
        // zone; the results also stay in weekdayIndex and weekdayName.
        final Calendar c = Calendar.getInstance();
        weekdayIndex = c.get(Calendar.DAY_OF_WEEK);
        if (weekdayIndex == 1) {
            weekdayName = "周期日";
        } else if (weekdayIndex == 2) {
            weekdayName = "周期一";
        } else if (weekdayIndex == 3) {
            weekdayName = "周期二";
        } else if (weekdayIndex == 4) {
            weekdayName = "周期三";
        } else if (weekdayIndex == 5) {
            weekdayName = "周期四";
        } else if (weekdayIndex == 6) {
            weekdayName = "周期五";
        } else if (weekdayIndex == 7) {
            weekdayName = "周期六";
        }
        return weekdayName;
    }

    /**
     * 得到当前的年月日
     *
     * @return
     */
    public static String getTodayDateString() {
        final Calendar c = Calendar.getInstance();
        // Fields are read in GMT+8 whatever the device zone is; month and day are not zero-padded,
        // so the fifth of March gives month 3 and day 5.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        year = String.valueOf(c.get(Calendar.YEAR));
        month = String.valueOf(c.get(Calendar.MONTH) + 1);
        day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        return year + "-" + month + "-" + day;
    }

    public static String getMonthDay() {
        final Calendar c = Calendar.getInstance();
        // The same GMT+8 reading as getTodayDateString, as unpadded M月d日; it also overwrites month
        // and day.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        month = String.valueOf(c.get(Calendar.MONTH) + 1);
        day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        return month + "月" + day + "日";
    }

    /**
     * 得到当前的年份
     *
     * @return
     */
    public static int getCurrentYear() {
        // Uses the default time zone, unlike getCurrentYearString which reads GMT+8, so around a
        // year change the two can disagree.
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 得到当前的年份
     *
     * @return
     */
    public static String getCurrentYearString() {
        final Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        year = String.valueOf(c.get(Calendar.YEAR));
        return year;
    }

    /**
     * 得到当前小时
     *
     * @return
     */
    public static String getCurrentHour() {
        // Zero-padded 24-hour value in the default zone, also kept in hour.
        SimpleDateFormat format = new SimpleDateFormat("HH");
        hour = format.format(new Date());
        return hour;
    }

    /**
     * 得到当前分钟
     *
     * @return
     */
    public static String getCurrentMinute() {
        SimpleDateFormat format = new SimpleDateFormat("mm");
        minute = format.format(new Date());
        return minute;
    }

    /**
     * 24 zero-padded hour labels; MINUTES below steps by 5 and holds 12 labels.
     */
    public static final String[] HOURS = new String[]{"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};
    public static final String[] MINUTES = new String[]{"00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};

    /**
     * 获取接下来7天星期数 今天,tomorrow,再后来天
     *
     * @return
     */
    public static List<String> getNext7DaysLabels() {
        // Seven labels starting today in GMT+8: the first is 今天, the others M月d日 followed by the
        // weekday from getWeekdayOf. The text handed to getWeekdayOf is unpadded, such as a month
        // of 3 rather than 03, which the yyyy-MM-dd parser still reads. year, month and day are
        // left holding the seventh day.
        List<String> days = new ArrayList<String>();
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        for (int i = 0; i < 7; i++) {
            year = String.valueOf(cal.get(Calendar.YEAR));
            month = String.valueOf(cal.get(Calendar.MONTH) + 1);
            day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
            days.add(i == 0 ? "今天" : month + "月" + day + "日 " + getWeekdayOf(year + "-" + month + "-" + day));
            // Adding to DAY_OF_MONTH rolls over month and year ends, so the seven days may cross
            // into the next month or year.
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * 获取接下来7天各自的年份
     *
     * @return
     */
    public static List<String> getNext7Years() {
        // The year of each of the same seven days, in the same order as getNext7DaysLabels, so at
        // the end of December the list holds two different years.
        List<String> days = new ArrayList<String>();
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        for (int i = 0; i < 7; i++) {
            year = String.valueOf(cal.get(Calendar.YEAR));
            days.add(year);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * 根据某一日期返回当前的星期几
     *
     * @return
     */
    public static String getWeekdayOf(String date) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = null;
        Calendar cal = Calendar.getInstance();
        try {
            // When parsing fails cal keeps the current time, so today's weekday is returned.
            // DAY_OF_WEEK has one value, so exactly one of the tests below appends a label.
            beginDate = dft.parse(date);
            cal.setTime(beginDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String weekday = "";

        if (cal.get(Calendar.DAY_OF_WEEK) == 1) {// 判断是星期几
            weekday = weekday + "周日";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 2) {
            weekday = weekday + "周一";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 3) {
            weekday = weekday + "周二";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 4) {
            weekday = weekday + "周三";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 5) {
            weekday = weekday + "周四";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 6) {
            weekday = weekday + "周五";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 7) {
            weekday = weekday + "周六";
        }
        return weekday;
    }

    /**
     * 将时间格式化为毫秒数
     */
    public static long parseToMillis(String date, DateFormat dateFormat) {
        try {
            // -1 tells callers such as toMillis and the formatters built on it that the text did
            // not match; they test millis < 0.
            return dateFormat.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * 格式化时间转换成字符串形式
     *
     * @param date
     * @param dateFormat
     * @return
     */
    public static String formatDateWith(Date date, DateFormat dateFormat) {
        // Needs a non-null date, so the wrappers that pass parseDateTime's result need text that
        // matches.
        return dateFormat.format(date);
    }

    /**
     * 将时间字符串解析成Date
     *
     * @param sources
     * @return
     */
    public static Date parseDate(String sources, DateFormat dateFormat) {
        try {
            // Null is the failure signal, after the stack trace is printed.
            return dateFormat.parse(sources);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取当前时间距传入时间的间隔数
     *
     * @param before     毫秒时间戳
     * @param timeFormat
     * @return
     */
    public static long getTimeSpanToNow(long before, @TimeConstants.TimeDef int timeFormat) {
        // Example: a time 9000000 ms ago with MILLIS_PER_HOUR as the unit gives 9000000 / 3600000
        // = 2 whole hours.
        long currentTimeMillis = System.currentTimeMillis();
        return elapsedBetween(currentTimeMillis, before, timeFormat);
    }

    /**
     * 获取两个毫秒时间戳的时间间隔
     *
     * @param after
     * @param before
     * @param timeFormat
     * @return
     */
    public static long elapsedBetween(long after, long before, @TimeConstants.TimeDef int timeFormat) {
        // The absolute value makes the order of the two stamps irrelevant; the quotient is
        // truncated.
        long difference = Math.abs(after - before);
        return divideBy(difference, timeFormat);
    }

    /**
     * 把时间转成年月日
     *
     * @param ts
     * @return
     */
    public static String toDateOnly(String ts) {
        // Same matching rule as parseDateTime; the time of day is dropped.
        return formatDateWith(TimeFormatter.parseDateTime(ts), new SimpleDateFormat("yyyy-MM-dd"));
    }

    public static long divideBy(long dividend, int divisor) {
        // Long division truncates toward zero; a divisor of 0 throws ArithmeticException.
        return dividend / divisor;
    }

    public static String formatMillis(long millis, String format) {
        // Uses the default locale and time zone, so the same milliseconds can print differently on
        // devices set to other zones.
        Date date = new Date(millis);
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.format(date);
    }

    /**
     * 格式化为分秒(00:00)
     *
     * @param totalSecond 秒数
     * @return 分秒格式  mm:ss
     */
    public static String formatMinutesSeconds(int totalSecond) {
        // Minutes are not folded into hours: 3725 s is 62 minutes and 5 seconds, so 62:05; zero
        // and negatives give 00:00.
        if (totalSecond <= 0) {
            return "00:00";
        }
        int second = totalSecond % 60;
        int minute = totalSecond / 60;

        StringBuilder sb = new StringBuilder();

        String ss = second < 10 ? "0" + second : String.valueOf(second);
        String mm = minute < 10 ? "0" + minute : String.valueOf(minute);
        sb.append(mm).append(":").append(ss);
        return sb.toString();
    }

    /**
     * 格式化为 X分钟Y秒
     *
     * @param totalSecond 秒数
     * @return
     */
    public static String formatDurationZh(int totalSecond) {
        // Zero parts are left out: 125 gives 2分钟5秒, 120 gives 2分钟, 45 gives 45秒.
        if (totalSecond <= 0) {
            return "0秒";
        }

        int second = totalSecond % 60;
        int minute = totalSecond / 60;

        String ss = String.valueOf(second);
        String mm = String.valueOf(minute);
        StringBuffer sb = new StringBuffer();
        if (minute > 0) {
            sb.append(mm + "分钟");
        }
        if (second > 0) {
            sb.append(ss + "秒");
        }
        return sb.toString();
    }

    /**
     * SimpleDateFormat keeps working state inside the instance, so each thread gets its own
     * through this ThreadLocal instead of sharing one.
     */
    public static ThreadLocal<SimpleDateFormat> dateFormatCache = new ThreadLocal<>();

    public static SimpleDateFormat getDateFormat() {
        // The first call on a thread creates a yyyy-MM-dd format with the China locale; later
        // calls on that thread reuse it.
        if (dateFormatCache.get() == null) {
            dateFormatCache.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return dateFormatCache.get();
    }

    /**
     * 将毫秒时间戳字符串按格式转换为时间字符串
     *
     * @param timestamp
     * @param format
     * @return
     */
    public static String formatTimestamp(String timestamp, String format) {
        // The literal text null counts as missing. The timestamp must be decimal milliseconds,
        // since Long.valueOf throws NumberFormatException otherwise.
        if (timestamp == null || timestamp.isEmpty() || timestamp.equals("null")) {
            return "";
        }

        if (format == null || format.isEmpty()) {
            // A null or empty pattern falls back to the full date and time.
            format = "yyyy-MM-dd HH:mm:ss";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(Long.valueOf(timestamp)));
    }

    /**
     * Milliseconds of a "yyyy-MM-dd HH:mm:ss" text; -1 when it is null or does not match.
     */
    public static long toMillis(String dateTime) {
        if (dateTime == null) {
            return -1;
        }
        return parseToMillis(dateTime, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
    }

    public static long parseToMillis(String dateTime) {
        return toMillis(dateTime);
    }

    /**
     * Short display of a "yyyy-MM-dd HH:mm:ss" text relative to now, as formatTime(long, long);
     * a text that does not match is shown as it is.
     */
    public static String formatTime(String dateTime) {
        long millis = toMillis(dateTime);
        if (millis < 0) {
            // A negative result from toMillis means no match; the text is then returned unchanged,
            // with null as the empty string.
            return dateTime == null ? "" : dateTime;
        }
        return formatTime(System.currentTimeMillis(), millis);
    }

    /**
     * Short display of time seen from now (both in milliseconds), by the rules of
     * formatRelativeTime: "刚刚", "x分钟前", "x小时前", else "MM/dd" this year or "yy/MM/dd".
     */
    public static String formatTime(long now, long time) {
        // Example: a time 150 minutes before now gives d = 150 and 150 / 60 = 2, so 2小时前. The year
        // test compares with the year of the now passed in, so a fixed now gives a repeatable
        // result.
        int d = (int) ((now - time) / (60 * 1000L));
        if (d < 1) {
            return "刚刚";
        } else if (d < 60) {
            return d + "分钟前";
        } else if (d < 60 * 24) {
            return d / 60 + "小时前";
        } else if (formatMillis(time, "yyyy").equals(formatMillis(now, "yyyy"))) {
            return formatMillis(time, "MM/dd");
        }
        return formatMillis(time, "yy/MM/dd");
    }

    /**
     * True when the "yyyy-MM-dd HH:mm:ss" time lies within the last 7 days (a gift put on sale
     * that recently counts as new).
     */
    public static boolean isRecent(String dateTime) {
        long millis = toMillis(dateTime);
        if (millis < 0) {
            return false;
        }
        long passed = System.currentTimeMillis() - millis;
        // Seven days is 604800000 ms; a time in the future gives a negative gap and is not counted
        // as recent.
        return passed >= 0 && passed < 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from one hour up, e.g. 125 gives "02:05".
     */
    public static String formatDuration(int totalSecond) {
        if (totalSecond < 0) {
            // Negative input is clamped to 0 and prints 00:00.
            totalSecond = 0;
        }
        int hours = totalSecond / 3600;
        int minutes = totalSecond % 3600 / 60;
        int seconds = totalSecond % 60;
        // Hours appear only from 3600 s on: 3725 gives 1, 2 and 5, so 01:02:05.
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * Milliseconds left as "HH:mm:ss", for count-downs, e.g. 3723000 gives "01:02:03".
     */
    public static String formatDuration(long millis) {
        long totalSecond = Math.max(millis, 0) / 1000;
        // Hours are not folded into days and %02d only sets a minimum width: 360000000 ms is 100
        // hours and prints 100:00:00.
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", totalSecond / 3600, totalSecond % 3600 / 60, totalSecond % 60);
    }

    /**
     * Milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String formatDateTime(long millis) {
        return formatMillis(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" text as "yyyy-MM-dd HH:mm"; a text that does not match is shown as
     * it is.
     */
    public static String formatDateTime(String dateTime) {
        long millis = toMillis(dateTime);
        // Text that does not match is returned as it is, null as the empty string; matching text
        // is printed again without seconds.
        return millis < 0 ? (dateTime == null ? "" : dateTime) : formatDateTime(millis);
    }
}

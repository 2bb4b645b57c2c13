/*
 * Utility methods for turning date strings, Date and Timestamp values and epoch numbers into one
 * another, formatting them with SimpleDateFormat patterns, and measuring or shifting spans of
 * time. String parsing tries a fixed list of patterns in order and keeps the first result that
 * falls inside a year range. Epoch-number methods format the number into text and then parse that
 * text again, so they share the string parsers' rules. Span arithmetic divides by the fixed unit
 * constants below, so a month counts as 30 days and a year as 365. Each call creates its own
 * SimpleDateFormat or Calendar, so no formatter is shared between calls.
 */
package com.prinotor.fwe.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * ******************************************************************************
 * <p/>
 * 日期处理类
 *
 * ******************************************************************************
 *
 */
public class DateHelper {
    /**
     * Millisecond unit lengths used by every difference and shift method; they are public and not
     * final, so changing one alters all of those results.
     */
    public static long MINUTE = 60 * 1000;
    public static long HOUR = 60 * MINUTE;
    public static long DAY = 24 * HOUR;
    /**
     * A month is a fixed 30 days and a year a fixed 365 days, so spans built from them drift from
     * calendar months and leap years.
     */
    public static long MONTH = 30 * DAY;
    public static long YEAR = 365 * DAY;

    /**
     * 描述：将字符串转为日期，
     * 可接受格式：yyyy-MM-dd、yyyy-MM、yy-MM-dd、yy-MM、yyyy.MM.dd、yy.MM.dd、yyyy.MM、yy.MM、yyyyMMdd、yyyyMM、yyMMdd、yyMM、yyyy/MM/dd、yyyy/MM、yy/MM/dd、yy/MM
     * (a longer form comes before the shorter one that would match its start)
     *
     * @param dstr
     * @return
     */
    public static Date getDate(String dstr) {
        if (dstr == null) {
            return null;
        }
        // Bounds are exclusive: a date is kept only if it is strictly after 1900-01-01 00:00 and
        // strictly before 2100-01-01 00:00, local time.
        Date mindate = null;
        Date maxdate = null;
        try {
            mindate = new SimpleDateFormat("yyyy-MM-dd").parse("1900-1-1");
            maxdate = new SimpleDateFormat("yyyy-MM-dd").parse("2100-1-1");
        } catch (ParseException e) {
        }
        // Order matters because parse(String) ignores trailing text. For "20160904", "yyyy-MM-dd"
        // reads the whole digit run as the year and then fails on the missing '-', so the search
        // goes on until "yyyyMMdd" yields 2016-09-04.
        String[] format = {"yyyy-MM-dd", "yyyy-MM", "yy-MM-dd", "yy-MM", "yyyy.MM.dd", "yy.MM.dd", "yyyy.MM", "yy.MM",
                "yyyyMMdd", "yyyyMM", "yyMMdd", "yyMM", "yyMMdd", "yyyy/MM/dd", "yyyy/MM", "yy/MM/dd", "yy/MM"};
        for (int i = 0; i < format.length; i++) {
            SimpleDateFormat sdf = new SimpleDateFormat(format[i]);
            try {
                Date date = sdf.parse(dstr);
                // A parse that succeeds but lands outside the bounds does not end the search; the
                // next pattern is tried.
                if (date.compareTo(mindate)>0&&date.compareTo(maxdate)<0) {
                    return date;
                } else {
                    continue;
                }
            } catch (ParseException e) {
            }
        }
        // Reached when no pattern both parses and falls inside the bounds.
        return null;
    }

    /**
     * 描述：将长时间毫秒转为日期，可接受10位或13位
     *
     * @param millis
     * @return
     */
    public static Date getDate(long millis) {
        // The number is formatted as "yyyy-MM-dd HH:mm:ss" and reparsed; "yyyy-MM-dd" matches the
        // leading part and drops the time, so the result is midnight of that local day.
        return getDate(getDateTimeStr(millis));
    }

    /**
     * 描述：将字符串转为日期和时间，可接受格式：yyyy-MM-dd HH:mm:ss
     *
     * @param dstr
     * @return
     */
    public static Date getDateTime(String dstr) {
        if (dstr == null) {
            return null;
        }
        Date mindate = null;
        Date maxdate = null;
        try {
            mindate = new SimpleDateFormat("yyyy-MM-dd").parse("1900-1-1");
            maxdate = new SimpleDateFormat("yyyy-MM-dd").parse("2100-1-1");
        } catch (ParseException e) {
        }
        // Only this one pattern is tried, so a date without a time part returns null. The year
        // bounds are the same as in getDate(String).
        String[] format = {"yyyy-MM-dd HH:mm:ss"};
        for (int i = 0; i < format.length; i++) {
            SimpleDateFormat sdf = new SimpleDateFormat(format[i]);
            try {
                Date date = sdf.parse(dstr);
                if (date.compareTo(mindate)>0&&date.compareTo(maxdate)<0) {
                    return date;
                } else {
                    continue;
                }
            } catch (ParseException e) {
            }
        }
        return null;
    }

    /**
     * 描述：将长时间毫秒转为日期时间，可接受10位或13位
     *
     * @param millis
     * @return
     */
    public static Date getDateTime(long millis) {
        // Round-trips through the seconds-resolution string, so any millisecond part is dropped.
        return getDateTime(getDateTimeStr(millis));
    }

    /**
     * 描述：日期转换成指定格式字符串
     *
     * @param date
     * @param pattern
     * @return
     */
    public static String getDateStr(Date date, String pattern) {
        if (date == null) {
            // A null date gives an empty string, while the Timestamp overloads give "-".
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * 描述：日期转换成 yyyy-MM-dd 格式字符串
     *
     * @param date
     * @return
     */
    public static String getDateStr(Date date) {
        return getDateStr(date, "yyyy-MM-dd");
    }

    /**
     * 描述：日期转换成 yyyy-MM-dd HH:mm:ss 格式字符串
     *
     * @param date
     * @return
     */
    public static String getDateTimeStr(Date date) {
        return getDateStr(date, "yyyy-MM-dd HH:mm:ss");
    }
    
    public static String getDateTimeShortStr(Date date){
        return getDateStr(date, "yy-MM-dd HH:mm");
    }

    /**
     * 描述：时间戳转换成指定格式字符串
     *
     * @param ts
     * @param pattern
     * @return
     */
    public static String getDateStr(Timestamp ts, String pattern) {
        if (ts == null) {
            return "-";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(ts);
    }

    /**
     * 描述：时间戳转换成 yyyy-MM-dd 格式字符串
     *
     * @param ts
     * @return
     */
    public static String getDateStr(Timestamp ts) {
        return getDateStr(ts, "yyyy-MM-dd");
    }

    /**
     * 描述：时间戳转换成 yyyy-MM-dd HH:mm:ss 格式字符串
     *
     * @param ts
     * @return
     */
    public static String getDateTimeStr(Timestamp ts) {
        return getDateStr(ts, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 描述：时间戳长整型表示日期转换成指定格式字符串
     *
     * @param millis
     * @return
     */
    public static String getDateStr(long millis, String pattern) {
        String s = String.valueOf(millis);
        // A 10-digit value is taken as epoch seconds and made milliseconds by appending "000",
        // e.g. 1472947200 becomes 1472947200000. Any other length is used as milliseconds
        // unchanged.
        long l = s.length() == 10 ? Long.valueOf(s + "000") : millis;
        return getDateStr(new Timestamp(l), pattern);
    }

    /**
     * 描述：时间戳长整型表示日期转换成 yyyy-MM-dd格式字符串
     *
     * @param millis
     * @return
     */
    public static String getDateStr(long millis) {
        return getDateStr(millis, "yyyy-MM-dd");
    }

    /**
     * 描述：时间戳长整型表示日期转换成 yyyy-MM-dd HH:mm:ss格式字符串
     *
     * @param millis
     * @return
     */
    public static String getDateTimeStr(long millis) {
        return getDateStr(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 描述：将间隔日期长度值转换为字符串
     *
     * @param seconds
     * @return
     */
    public static String getDurationStr(long seconds) {
        // Builds the text from the smallest unit upward, prepending each nonzero part. Example:
        // 3725 gives 5 seconds, then 62 minutes mod 60 = 2, then 1 hour, so "1时2分5秒". Zero parts
        // are left out, and 0 gives "".
        String result = "";
        long sec = seconds % 60;
        if (sec > 0)
            result = sec + "秒" + result;
        seconds = seconds / 60; // 整分钟
        long min = seconds % 60;
        if (min > 0)
            result = min + "分" + result;
        seconds = seconds / 60;
        long hour = seconds % 24;
        if (hour > 0)
            result = hour + "时" + result;
        seconds = seconds / 24;
        // Whatever remains after hours is all days, with no larger unit.
        long day = seconds;
        if (day > 0)
            result = day + "天" + result;
        return result;
    }

    /**
     * 描述：长整型时间戳转为毫秒级时间戳
     *
     * @param n
     * @return
     */
    public static Timestamp long2ts(long n) {
        return new Timestamp(n);
    }

    /**
     * 描述：毫秒级时间戳转为长整型时间戳
     *
     * @param ts
     * @return
     */
    public static long ts2long(Timestamp ts) {
        return ts.getTime();
    }

    /**
     * 描述：获取形如yyyy-MM-dd、yyyy-MM、yy-MM、yy-MM-dd、yyyy.MM.dd、yy.MM.dd、yyyy.MM、yy.MM、
     * yyyy年MM月dd日、yyyy年MM月、yy年MM月、yy年MM月dd日、yyyyMMdd、yyyyMM、yyyy、yyMM、yyMMdd、yyyy/MM/dd、yyyy/MM、yy/MM、yy/MM/dd 数组
     *
     * @return
     */
    public static String[] getDateStrArray(Date date) {
        if (date == null) {
            return null;
        }
        // Each pattern fills the slot with the same index in the result, so callers can rely on
        // the position of each form.
        String[] format = {"yyyy-MM-dd", "yyyy-MM", "yy-MM", "yy-MM-dd", "yyyy.MM.dd", "yy.MM.dd", "yyyy.MM", "yy.MM",
                "yyyy年MM月dd日", "yyyy年MM月", "yy年MM月", "yy年MM月dd日",
                "yyyyMMdd", "yyyyMM", "yyyy", "yyMM", "yyMMdd", "yyyy/MM/dd", "yyyy/MM", "yy/MM", "yy/MM/dd"};
        String[] datestr = new String[format.length];
        for (int i = 0; i < format.length; i++) {
            datestr[i] = new SimpleDateFormat(format[i]).format(date);
        }
        return datestr;
    }

    /**
     * 描述：计算date距d天的日期
     *
     * @param date
     * @param d
     * @return
     */
    public static Date getDate(Date date, int d) {
        Calendar calendar = Calendar.getInstance();
        // With a null date the calendar stays at the current time, so the offset is taken from
        // now.
        if (date != null) {
            calendar.setTime(date);
        }
        // A negative d moves back; Calendar carries the shift across month and year ends.
        calendar.add(Calendar.DATE, d);
        return calendar.getTime();
    }

    /**
     * 描述：计算字符串date距d天的日期
     *
     * @param date
     * @param d
     * @return
     */
    public static Date getDate(String date, int d) {
        // If the string matches no pattern, getDate returns null and the offset is applied to the
        // current time.
        return getDate(getDate(date), d);
    }

    /**
     * 描述：计算距离当前日期d天的日期
     *
     * @param d
     * @return
     */
    public static Date getDate(int d) {
        return getDate(new Date(), d);
    }

    /**
     * 描述：d1是否在d2的时间之前
     *
     * @param d1
     * @param d2
     * @return
     */
    public static boolean before(Date d1, Date d2) {
        // Any exception, such as a null d1, gives false instead of propagating.
        try {
            return d1.before(d2);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 描述：d1是否在当前时间之前
     *
     * @param d1
     * @return
     */
    public static boolean before(Date d1) {
        return before(d1, new Date());
    }

    /**
     * 描述：距当前时间的秒数
     *
     * @param ts
     * @return
     */
    public static long getDeff(Timestamp ts) {
        if (ts == null) {
            // A null timestamp reports Integer.MAX_VALUE seconds, a value large enough to act as
            // very old.
            return Integer.MAX_VALUE;
        }
        Timestamp now = new Timestamp(System.currentTimeMillis());
        // Positive when ts is in the past and negative when in the future; fractions of a second
        // are truncated.
        return (now.getTime() - ts.getTime()) / 1000;
    }

    public static long getDeff(long n) {
        return getDeff(long2ts(n));
    }

    public static Timestamp getTimestampBefore(Timestamp ts, int day) {
        // DAY is long, so day * DAY is computed in long arithmetic; a positive day moves earlier
        // and a negative one later.
        long millis = ts.getTime() - day * DAY;
        return new Timestamp(millis);
    }

    public static Timestamp getTimestampBefore(int day) {
        return getTimestampBefore(new Timestamp(System.currentTimeMillis()), day);
    }

    public static long getLongBefore(Timestamp ts, int day) {
        return ts.getTime() - day * DAY;
    }

    public static long getLongBefore(long tsl, int day) {
        return tsl - day * DAY;
    }

    public static long getDuffMillsec(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return 0;
        } else {
            // Null for either date gives 0 rather than an error; otherwise the order of the
            // arguments does not matter.
            return Math.abs(date1.getTime() - date2.getTime());
        }
    }

    public static int getDuffDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return 0;
        } else {
            return getDuffDay(date1.getTime(), date2.getTime());
        }
    }

    public static int getDuffDay(long date1, long date2) {
        long date = Math.abs(date1 - date2);
        // Counts whole 24-hour periods of the absolute difference, truncated, e.g. 36 hours gives
        // 1.
        return (int) (date / DAY);
    }

    public static int getDuffMin(long date1, long date2) {
        long date = Math.abs(date1 - date2);
        // Whole minutes of the absolute difference, truncated, then narrowed to int.
        return (int) (date / MINUTE);
    }

    public static int getDuffMin(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return 0;
        } else {
            return getDuffMin(date1.getTime(), date2.getTime());
        }
    }

    public static String getDateDuffStr(Timestamp date1, Timestamp date2) {
        if (date1 == null || date2 == null) {
            return "0";
        } else {
            return getDateDuffStr(date1.getTime(), date2.getTime());
        }
    }

    public static String getDateDuffStr(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return "0";
        } else {
            return getDateDuffStr(date1.getTime(), date2.getTime());
        }
    }

    public static String getDateDuffStr(long date1, long date2) {
        // Peels off years, months, days and hours in turn, each from the remainder of the larger
        // unit, using the fixed 365- and 30-day lengths.
        long date = Math.abs(date1 - date2);
        long year = date / YEAR;
        date = date % YEAR;
        long month = date / MONTH;
        date = date % MONTH;
        long day = date / DAY;
        date = date % DAY;
        long hour = date / HOUR;
        date = date % HOUR;
        long mintue = date / MINUTE;
        // Larger units appear only when nonzero, but minutes are always appended. Example:
        // 90061000 ms gives 1 day, 1 hour, 1 minute and a dropped second, so "1天1小时1分钟".
        String datestr = "";
        if (year > 0) {
            datestr += year + "年";
        }
        if (month > 0) {
            datestr += month + "月";
        }
        if (day > 0) {
            datestr += day + "天";
        }
        if (hour > 0) {
            datestr += hour + "小时";
        }
        datestr += mintue + "分钟";
        return datestr;
    }

    /**
     * 描述：得到当前月第一天
     *
     * @return
     */
    public static Date getMonthFirstDay() {
        return getMonthFirstDay(new Date());
    }

    /**
     * 描述：得到指定日期所在月第一天
     *
     * @return
     */
    public static Date getMonthFirstDay(Date date) {
        Calendar cale = Calendar.getInstance();
        cale.setTime(date);
        // Also clears hour, minute, second and millisecond, so the result is local midnight on the
        // 1st.
        cale.set(Calendar.DAY_OF_MONTH, 1);
        cale.set(Calendar.HOUR_OF_DAY, 0);
        cale.set(Calendar.MINUTE, 0);
        cale.set(Calendar.SECOND, 0);
        cale.set(Calendar.MILLISECOND, 0);
        return cale.getTime();
    }

    /**
     * 描述：得到当前月最后一天
     *
     * @return
     */
    public static Date getMonthLastDay() {
        Calendar cale = Calendar.getInstance();
        // Moves to next month and then sets day 0, which the lenient Calendar rolls back to the
        // last day of the current month; e.g. from Jan 15 it goes to Feb 15 and then to Jan 31.
        // The current time of day is kept.
        cale.add(Calendar.MONTH, 1);
        cale.set(Calendar.DAY_OF_MONTH, 0);
        return cale.getTime();
    }

    public static void main(String[] args) {
        String s = "20160904";
        // Prints the whole-day gap between now and 2016-09-04, which getDate parses through the
        // "yyyyMMdd" pattern.
        System.out.print(getDuffDay(new Date(), getDate(s)));
    }

}

package com.garvavia.network.mywork.untils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time text. Server date-times are "yyyy-MM-dd HH:mm:ss", programme times "HH:mm:ss".
 */
public class TimeUtil {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String pattern, String text) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
    }

    /** Relative text of a server date-time: 刚刚, N分钟前, N小时前, N天前, else the date. */
    public static String toOtherForm(String time) throws ParseException {
        Date date = parse(FULL, time);
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 7 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return format("yyyy-MM-dd", date);
    }

    /** As toOtherForm; text that is not a date-time comes back unchanged. */
    public static String toAnotherForm(String time) {
        try {
            return toOtherForm(time);
        } catch (ParseException e) {
            return time;
        }
    }

    /** Relative text of a live message's time, as toAnotherForm. */
    public static String getDateDiff(String time) {
        return toAnotherForm(time);
    }

    /** The date part of a server date-time, e.g. "2024-05-01". */
    public static String ForMat(String time) {
        try {
            return format("yyyy-MM-dd", parse(FULL, time));
        } catch (ParseException e) {
            return time;
        }
    }

    /** Today as "M月d日", the form of the programme-list date titles. */
    public static String getDate() {
        return format("M月d日", new Date());
    }

    /** A "yyyy/MM/dd" date as "M月d日". */
    public static String geshihua(String date) {
        try {
            return format("M月d日", parse("yyyy/MM/dd", date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getDate3() {
        return format(FULL, new Date());
    }

    /** Now as "HH:mm". */
    public static String getHourMinute() {
        return format("HH:mm", new Date());
    }

    /** Whether a server date-time is still ahead. */
    public static boolean timeCompare(String start) {
        return getTimeDifference(start) > 0;
    }

    /** Milliseconds from now until a server date-time (0 if it cannot be read). */
    public static long getTimeDifference(String start) {
        try {
            return parse(FULL, start).getTime() - System.currentTimeMillis();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** "HH:mm:ss" to seconds, e.g. "08:00:30" gives 28830. */
    public static long formatTurnSecond(String time) {
        String[] parts = time.split(":");
        return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
    }

    /** Milliseconds as "HH:mm:ss". */
    public static String getHMS(long millis) {
        return getTimes((int) (millis / 1000));
    }

    /** Seconds as "HH:mm:ss". */
    public static String getTimes(int seconds) {
        return toAppZero(seconds / 3600) + ":" + toAppZero(seconds / 60 % 60) + ":" + toAppZero(seconds % 60);
    }

    /** Playback seconds as "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String getTimeSecond(int seconds) {
        if (seconds >= 3600) {
            return getTimes(seconds);
        }
        return toAppZero(seconds / 60) + ":" + toAppZero(seconds % 60);
    }

    /** Playback seconds, as getTimeSecond. */
    public static String getTime(int seconds) {
        return getTimeSecond(seconds);
    }

    /** Two digits at least, e.g. 5 gives "05". */
    public static String toAppZero(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }
}

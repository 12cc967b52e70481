package com.garvavia.network.mywork.untils;

/**
 * Clock text for the replay seek label.
 */
public class DateUtil {

    /** Seconds since midnight as "HH:mm:ss". */
    public static String getDateNews(long seconds) {
        return TimeUtil.getTimes((int) seconds);
    }
}

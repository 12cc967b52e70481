package com.garvavia.network.mywork.mine;

/**
 * Phone-number check and number/time display helpers.
 */
public class NumberUtil {

    /** A mainland mobile number: 11 digits starting with 13-19. */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
    }

    /** The user level with its unit, e.g. "3" gives "3级". */
    public static String changeUnit(String num) {
        return num + "级";
    }

    /** Seconds as "mm:ss", e.g. 125 gives "02:05". */
    public static String toTime(int time) {
        int minute = time / 60;
        int second = time % 60;
        return (minute < 10 ? "0" + minute : "" + minute) + ":" + (second < 10 ? "0" + second : "" + second);
    }
}

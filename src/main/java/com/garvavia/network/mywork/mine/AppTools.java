package com.garvavia.network.mywork.mine;

/**
 * Small helpers of the account screens.
 */
public class AppTools {

    /** Current time in milliseconds, as text. */
    public static String getTime() {
        return String.valueOf(System.currentTimeMillis());
    }
}

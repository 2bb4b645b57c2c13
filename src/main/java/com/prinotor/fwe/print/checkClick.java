/*
 * Throttles repeated actions. isClickEvent accepts a call only when at least 1000 ms have passed
 * since the last accepted call, and a rejected call does not move that window. One static
 * timestamp is shared by every caller in the process.
 */
package com.prinotor.fwe.print;

public class checkClick {
    private static final long CLICK_DELAY = 1000;
    //第一次点击后记录此刻的时间，如果在延时时间内再次点击，则无效
    private static long mOldClickTime;


    public static boolean isClickEvent() {
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - mOldClickTime < CLICK_DELAY) {
            return false;
        }
        mOldClickTime = currentClickTime;//不断更新当前时间

        return true;
    }
}

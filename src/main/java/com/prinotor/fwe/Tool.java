/*
 * Screen helpers: the clock text shown in the bar, as 24-hour hours and minutes, and hiding the
 * status and navigation bars.
 */
package com.prinotor.fwe;

import android.app.Activity;
import android.view.View;

import com.prinotor.fwe.util.DateHelper;

import java.util.Date;

public class Tool {

    // 状态栏显示的时间：时:分
    public static String getSysTime() {
        return DateHelper.getDateStr(new Date(), "HH:mm");
    }

    // 隐藏系统栏（沉浸式全屏）
    public static void enterFullScreenMode(Activity activity) {
        // With sticky immersive mode, a swipe shows the bars for a moment before they hide again.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}

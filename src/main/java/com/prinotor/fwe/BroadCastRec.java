package com.prinotor.fwe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands every broadcast it receives to EventBus, where BaseActivity.eventProcess shows it.
 */
public class BroadCastRec extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // eventProcess reads the time of a time tick from the "time" extra.
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction()))
            intent.putExtra("time", Tool.getSysTime());
        EventBus.getDefault().post(intent);
    }
}

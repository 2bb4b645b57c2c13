/*
 * Checks that the main, record and settings screens, all BaseActivity, keep their toolbar battery
 * text, battery icon and clock up to date. Each battery level is fed in through battery(), and
 * then every screen's toolbar fields are read directly. After that, every cleared clock must be
 * filled again by a single time-tick broadcast.
 */
package com.prinotor.fwe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.prinotor.fwe.Base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class StatusBarTest extends AppHost {

    @Test
    public void everyScreenShowsBatteryAndTime() throws Exception {
        start();
        click(main, R.id.btn_query);
        RecordActivity records = follow(main, RecordActivity.class).get();
        click(main, R.id.imgIcoList);
        SettingActivity settings = follow(main, SettingActivity.class).get();
        BaseActivity[] screens = {main, records, settings};

        // Each pair holds a level and the drawable expected for it: 85 gives battery1, 50 gives
        // battery2 and 10 gives battery3.
        int[][] levels = {{85, R.drawable.battery1}, {50, R.drawable.battery2}, {10, R.drawable.battery3}};
        for (int[] level : levels) {
            battery(level[0]);
            for (BaseActivity screen : screens) {
                assertEquals(level[0] + "%", screen.mToolbarBattery.getText().toString());
                assertEquals(level[1], shadowOf(screen.mImgToolBarBattery.getDrawable()).getCreatedFromResId());
            }
        }

        // With the clocks cleared first, only the tick broadcast can refill them.
        for (BaseActivity screen : screens)
            screen.mToolbarTime.setText("");
        // The time is read both before and after the broadcast, so a minute rolling over in
        // between, such as 10:59 to 11:00, still passes.
        String before = new SimpleDateFormat("HH:mm").format(new Date());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        String after = new SimpleDateFormat("HH:mm").format(new Date());
        for (BaseActivity screen : screens) {
            String shown = screen.mToolbarTime.getText().toString();
            assertTrue(shown, shown.equals(before) || shown.equals(after));
        }
    }
}

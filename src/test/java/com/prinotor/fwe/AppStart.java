package com.prinotor.fwe;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host: Robolectric plays the phone (BLE feature present, adapter on,
 * permissions granted) and builds the launcher activity; prints what the main screen shows.
 * Run: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppHost {

    @Test
    public void showMainScreen() throws Exception {
        start();
        battery(100);
        System.out.println("== " + main.getClass().getSimpleName() + (main.isFinishing() ? " (closed)" : ""));
        print(main.getWindow().getDecorView(), main);
    }

    private static void print(View view, MainActivity main) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? main.getResources().getResourceEntryName(view.getId()) : null;
        if (view instanceof Spinner)
            System.out.println(id + ": spinner, " + ((Spinner) view).getCount() + " devices");
        else if (view instanceof TextView)
            System.out.println(id + ": " + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        else if (id != null && !(view instanceof ViewGroup))
            System.out.println(id + ": " + view.getClass().getSimpleName());
        if (view instanceof ViewGroup && !(view instanceof Spinner))
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), main);
    }
}

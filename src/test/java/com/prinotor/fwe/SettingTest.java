/*
 * Drives the settings screens under Robolectric and checks page titles, row texts, pickers, the
 * input prompt and back navigation. The screens are reached from the main screen's setting icon,
 * after its password dialog, or from its list icon. The helpers read the current page as the view
 * of whichever fragment sits in R.id.settingFrame, so each lookup follows the page shown after the
 * last click and idle(). openSettings must set the settings field before page, row or open are
 * used.
 */
package com.prinotor.fwe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tamsiree.rxui.view.dialog.RxDialogEditSureCancel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingTest extends AppHost {

    /**
     * Null until openSettings runs, so page(), row() and open() fail if called before it.
     */
    private SettingActivity settings;

    @Before
    public void setUp() throws Exception {
        start();
    }

    private View page() {
        // Looks the fragment up on every call, so after a page change it returns the new page's
        // view rather than the old one.
        return settings.getSupportFragmentManager().findFragmentById(R.id.settingFrame).getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private View row(int position) {
        RecyclerView list = page().findViewById(R.id.baseSettingList);
        // findViewHolderForAdapterPosition gives null for a position with no laid-out holder, so
        // only rows already bound in the list can be reached.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void open(int position) {
        row(position).performClick();
        // Idling lets the work queued by the click run, such as a page change or a dialog, before
        // the caller reads the page.
        idle();
    }

    private void openSettings() {
        settings = follow(main, SettingActivity.class).get();
        assertEquals("Settings", text(page(), R.id.tbTvTittle));
        assertEquals("System", text(row(0), R.id.tvSettingList1));
    }

    @Test
    public void settingsIconAndListIconOpenTheFirstPage() {
        // Pass 0 presses the sure view and pass 1 the cancel view, and both passes must still end
        // on the settings page.
        for (int button = 0; button < 2; button++) {
            click(main, R.id.imgIcoSetting);
            RxDialogEditSureCancel dialog = (RxDialogEditSureCancel) ShadowDialog.getLatestDialog();
            // The prompt is held as the field's text, not as its hint.
            assertEquals("Please enter the password", dialog.getEditText().getText().toString());
            (button == 0 ? dialog.getSureView() : dialog.getCancelView()).performClick();
            idle();
            assertTrue(!dialog.isShowing());
            openSettings();
        }
        // The list icon is followed by no dialog step before the settings page.
        click(main, R.id.imgIcoList);
        openSettings();
    }

    @Test
    public void pagesOpenAndBackStepsOut() {
        click(main, R.id.imgIcoList);
        openSettings();

        open(0);
        assertEquals("System", text(page(), R.id.tbTvTittle));
        // The first System row shows "1.0" with its arrow hidden.
        assertEquals("1.0", text(row(0), R.id.tvSettingList2));
        assertEquals(View.GONE, row(0).findViewById(R.id.imgSettingList3).getVisibility());
        open(0);
        assertEquals("System", text(page(), R.id.tbTvTittle));
        // Pick 0 chooses the first item, after which row 1 shows 简体中文; pick 1 chooses the second,
        // after which it shows English.
        for (int pick = 0; pick < 2; pick++) {
            open(1);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(pick);
            idle();
            assertEquals(pick == 0 ? "简体中文" : "English", text(row(1), R.id.tvSettingList2));
        }
        // Back from the System page returns to the list, so open(1) below reaches the Scale page.
        settings.onBackPressed();
        idle();

        open(1);
        assertEquals("Scale", text(page(), R.id.tbTvTittle));
        TextView tip = row(2).findViewById(R.id.tvSettingList2);
        assertEquals("Tap to enter", tip.getText().toString());
        // The first entry sets the tip to "Counter 2"; the second confirms an empty field, and the
        // tip must still read "Counter 2".
        for (String typed : new String[]{"Counter 2", ""}) {
            tip.performClick();
            AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(input).getView()).setText(typed);
            input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals("Counter 2", tip.getText().toString());
        }
        page().findViewById(R.id.tbBuBack).performClick();
        idle();

        open(2);
        assertEquals("About", text(page(), R.id.tbTvTittle));
        assertTrue(text(page(), R.id.textView).startsWith("Console"));
        page().findViewById(R.id.tbBuBack).performClick();
        idle();
        assertEquals("Settings", text(page(), R.id.tbTvTittle));
        // Back on the top settings page finishes the activity instead of stepping out to another
        // page.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
    }

    /** A holder reused for another row shows that row's own arrow and tip. */
    @Test
    @SuppressWarnings("unchecked")
    public void reusedRowsShowOnlyTheirOwnArrowAndTip() {
        click(main, R.id.imgIcoList);
        openSettings();
        open(0);
        RecyclerView list = page().findViewById(R.id.baseSettingList);
        // A fresh holder bound to two positions in turn shows whether the second bind resets what
        // the first one set.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        list.getAdapter().bindViewHolder(holder, 1);
        // Row 0 hides its arrow, so row 1 must set the arrow visible again.
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.imgSettingList3).getVisibility());
        settings.onBackPressed();
        idle();

        open(1);
        list = page().findViewById(R.id.baseSettingList);
        holder = list.getAdapter().createViewHolder(list, 0);
        // Row 2 carries the "Tap to enter" tip, and row 0, bound after it, must hide that tip.
        list.getAdapter().bindViewHolder(holder, 2);
        list.getAdapter().bindViewHolder(holder, 0);
        TextView tip = holder.itemView.findViewById(R.id.tvSettingList2);
        assertEquals(View.GONE, tip.getVisibility());
        // performClick returns false when no click listener is set, so the reused tip keeps no
        // listener from row 2.
        assertFalse(tip.performClick()); // opens no input
    }
}

/*
 * Checks the record screen end to end. Weights sent by the connected scale are saved with
 * btn_bar_save and listed in RecordActivity through ItemAdapter with their total. Records are
 * deleted by ticked rows or cleared all at once, and the checks confirm this state holds after the
 * screen is reopened. It also checks that DateHelper reads several date spellings as the same day.
 */
package com.prinotor.fwe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prinotor.fwe.util.DateHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordTest extends AppHost {

    @Before
    public void setUp() throws Exception {
        start();
        connect();
    }

    private void weighAndSave(String digits) throws InterruptedException {
        // The digits followed by the byte 2 and a zero byte; "001250" is later listed as 12.50.
        send((digits + "\2\0").getBytes());
        ShadowToast.reset();
        click(main, R.id.btn_bar_save);
        assertEquals("save ok", ShadowToast.getTextOfLatestToast());
    }

    private RecordActivity openRecords() {
        click(main, R.id.btn_query);
        return follow(main, RecordActivity.class).get();
    }

    /**
     * Builds a new row from the adapter instead of the on-screen child, so this works whether or
     * not the list has been laid out.
     */
    private static View row(RecordActivity records, int position) {
        ListView list = records.findViewById(R.id.lv_record);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void savedWeighingsAreListedWithTheirTotal() throws Exception {
        weighAndSave("001250");
        weighAndSave("000300");
        RecordActivity records = openRecords();
        // 12.50 plus 3.00 gives 15.5: the total drops trailing zeros, while rows keep two
        // decimals.
        assertEquals("Total: 15.5", records.tv_record_total.getText().toString());
        assertEquals(2, ((ListView) records.findViewById(R.id.lv_record)).getCount());
        View first = row(records, 0);
        assertTrue(text(first, R.id.tv_record_no).matches("\\d{4}"));
        assertEquals("12.50", text(first, R.id.tv_record_weight));
        assertTrue(text(first, R.id.tv_record_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("3.00", text(row(records, 1), R.id.tv_record_weight));

        // Going back finishes the screen, but the records remain, so a reopened screen lists both
        // again.
        click(records, R.id.tbBuBack);
        assertTrue(records.isFinishing());
        assertEquals(2, ((ListView) openRecords().findViewById(R.id.lv_record)).getCount());
    }

    @Test
    public void selectedRecordsAreDeletedAndClearEmptiesTheList() throws Exception {
        weighAndSave("001250");
        weighAndSave("000300");
        RecordActivity records = openRecords();
        ListView list = records.findViewById(R.id.lv_record);

        // Clicking the box on the newly built row runs ItemAdapter's listener, which puts record 0
        // in list_selected. The delete then removes the 12.50 row, leaving 3.00 and a total of 3.
        row(records, 0).findViewById(R.id.cb_record).performClick();
        click(records, R.id.btn_record_del);
        assertEquals(1, list.getCount());
        assertEquals("3.00", text(row(records, 0), R.id.tv_record_weight));
        assertEquals("Total: 3", records.tv_record_total.getText().toString());

        row(records, 0).findViewById(R.id.cb_record).performClick();
        click(records, R.id.btn_record_del);
        assertEquals(0, list.getCount());
        assertEquals("Total: 0", records.tv_record_total.getText().toString());

        // One more record gives clear something to empty; reopening shows the clear reached
        // storage and not just the list on screen.
        weighAndSave("000300");
        records = openRecords();
        click(records, R.id.btn_record_clear);
        assertEquals(0, ((ListView) records.findViewById(R.id.lv_record)).getCount());
        assertEquals("Total: 0", records.tv_record_total.getText().toString());
        assertEquals(0, openRecords().<ListView>findViewById(R.id.lv_record).getCount());
    }

    @Test
    public void dateStringsKeepTheirDayAndMonth() {
        // Two-digit years are read as 20xx, the separator may be '-', '/' or absent, and a
        // year-month string gives the first of that month.
        String[][] dates = {{"16-09-04", "2016-09-04"}, {"16/09/04", "2016-09-04"}, {"20160904", "2016-09-04"},
                {"201609", "2016-09-01"}};
        for (String[] date : dates)
            assertEquals(date[0], date[1], DateHelper.getDateStr(DateHelper.getDate(date[0])));
    }
}

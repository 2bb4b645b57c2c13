/*
 * Shows saved weight records and their total: initView loads every record from C.recordDao into
 * the shared C.list_record and binds an ItemAdapter to the list view. The delete and clear buttons
 * change the database and that list together, then notify the adapter and refresh the total.
 */
package com.prinotor.fwe;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinotor.fwe.Base.BaseActivity;
import com.prinotor.fwe.bean.Record;
import com.prinotor.fwe.util.C;

public class RecordActivity extends BaseActivity {

    private ListView lv_record;

    public TextView tv_record_total;

    private ItemAdapter itemAdapter;

    private Button btn_record_del, btn_record_clear;

    @Override
    public int initLayout() {
        return R.layout.activity_record;
    }

    @Override
    public void initView() {
        C.list_record = C.recordDao.findAll();

        tv_record_total = findViewById(R.id.tv_record_total);
        // With no records the total view keeps the text from the layout.
        if (C.list_record.size() > 0) {
            updateTotal();
        }

        lv_record = findViewById(R.id.lv_record);

        itemAdapter = new ItemAdapter(this);
        lv_record.setAdapter(itemAdapter);

        btn_record_del = findViewById(R.id.btn_record_del);
        btn_record_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C.log(itemAdapter.list_selected.toString());
                // Each selected record is removed from both the database and the shared list; if
                // the list ends up empty, the total goes back to the plain record_total string.
                for (Record r : itemAdapter.list_selected) {
                    C.recordDao.delete(r);
                    C.list_record.remove(r);
                }
                itemAdapter.notifyDataSetChanged();
                if (C.list_record.size() > 0) {
                    updateTotal();
                } else {
                    tv_record_total.setText(getString(R.string.record_total));
                }
            }
        });

        btn_record_clear = findViewById(R.id.btn_record_clear);
        btn_record_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the table and the list in one step, whatever is selected.
                C.recordDao.deleteAll();
                C.list_record.clear();
                itemAdapter.notifyDataSetChanged();
                tv_record_total.setText(getString(R.string.record_total));
            }
        });

        ImageView mTbBuBack = findViewById(R.id.tbBuBack);
        mTbBuBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecordActivity.super.onBackPressed();
            }
        });
    }


    /**
     * Every "0" character in the record_total string is replaced by the DAO's sum of the weight
     * column.
     */
    public void updateTotal() {
        tv_record_total.setText(getString(R.string.record_total)
                .replace("0", C.recordDao.getSum("weight")));
    }

    @Override
    public void initData() {
    }

    private void loadRecord() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}

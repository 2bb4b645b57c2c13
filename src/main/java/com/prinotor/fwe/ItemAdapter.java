/*
 * Lists the records in the shared C.list_record, one row each, and keeps the records whose box is
 * ticked in list_selected for the host to act on. Each row shows the record number, the weight to
 * two decimals followed by its unit, and the time. Rows are recycled through convertView, so the
 * box is rebound from list_selected on every call.
 */
package com.prinotor.fwe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.prinotor.fwe.bean.Record;
import com.prinotor.fwe.util.C;
import com.prinotor.fwe.util.DateHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * One row per record in C.list_record; list_selected holds the records whose box is ticked.
 */
public class ItemAdapter extends BaseAdapter {

    /**
     * contains and remove match entries through Record's equals, which Record does not override,
     * so a record counts as selected only when it is the same object as in C.list_record.
     */
    public List<Record> list_selected = new ArrayList<Record>();

    private LayoutInflater inflater;

    public ItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return C.list_record.size();
    }

    @Override
    public Object getItem(int position) {
        return C.list_record.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.item_record, parent, false);
        final Record r = C.list_record.get(position);
        ((TextView) convertView.findViewById(R.id.tv_record_no)).setText(r.getRecordNo());
        ((TextView) convertView.findViewById(R.id.tv_record_weight)).setText(
                new DecimalFormat("0.00").format(r.getWeight()) + r.getUnit());
        ((TextView) convertView.findViewById(R.id.tv_record_time)).setText(DateHelper.getDateTimeStr(r.getCtime()));

        CheckBox cb = convertView.findViewById(R.id.cb_record);
        // A recycled row may still carry the listener of another record.
        cb.setOnCheckedChangeListener(null);
        // The state is set while no listener is attached, so drawing a row never adds or removes a
        // record.
        cb.setChecked(list_selected.contains(r));
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each tick adds the record and each untick removes one occurrence of it.
                if (isChecked)
                    list_selected.add(r);
                else
                    list_selected.remove(r);
            }
        });
        return convertView;
    }
}

/*
 * Binds setting rows that pair a title with a switch and an optional editable tip. Rows listed in
 * showPosition show tipData[0], and tapping the tip opens an input dialog whose confirmed,
 * non-empty text replaces the tip in the view. Each time the dialog closes, full-screen mode is
 * applied again on the held activity.
 */
package com.prinotor.fwe.Base;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.prinotor.fwe.R;
import com.prinotor.fwe.Tool;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

import java.util.List;

public class BaseSwitchAdapter extends RecyclerView.Adapter<BaseSwitchAdapter.viewHolder> {

    private String[] mdata;
    private List<String> tipData;
    private List<Integer> showPosition;
    // activity用来在弹窗含有输入法后恢复 ❗❗❗
    private Activity activity;
    //构造函数
    public BaseSwitchAdapter(String[] mdata, List<String> tipData, List<Integer> showPosition, Activity activity) {
        this.mdata = mdata;
        this.tipData = tipData;
        this.showPosition = showPosition;
        this.activity = activity;
    }

    // 条目Adapter必须继承对应的ViewHolder ❗❗❗
    static class viewHolder extends RecyclerView.ViewHolder{
        private TextView mTvSettingList1;
        private TextView mTvSettingList2;
        private Switch mSwitthSettingList3;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            mTvSettingList1 = view.findViewById(R.id.tvSettingList1);
            mTvSettingList2 = view.findViewById(R.id.tvSettingList2);
            mSwitthSettingList3 = view.findViewById(R.id.switthSettingList3);
        }
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // 在如下方法传入对应的布局即可实现内容Item不同
        return new viewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_settinglistwithcontrol,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int i) {

        // 设置显示文本 ❗❗❗
        holder.mTvSettingList1.setText(mdata[i]);

        // A reused holder starts with no tip and no input.
        holder.mTvSettingList2.setVisibility(View.GONE);
        // Views are reused, so the tip and its click handler are reset before they are bound
        // again.
        holder.mTvSettingList2.setOnClickListener(null);
        if (showPosition != null) {
            if (showPosition.indexOf(i) != -1) {
                // Every listed row starts with the same text, tipData[0], so tipData needs at
                // least one entry whenever showPosition matches a row.
                holder.mTvSettingList2.setText(tipData.get(0));
                holder.mTvSettingList2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showInputDialog(v,holder);
                    }
                });

                holder.mTvSettingList2.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the title count, so mdata must be non-null.
        return mdata.length;
    }

    /**
     * Opens the input dialog for the tip of one row. The holder is captured, so the result goes
     * back to the row that was tapped.
     */
    void showInputDialog(View v,viewHolder holder){
        new XPopup.Builder(v.getContext()).setPopupCallback(new XPopupCallback() {
            @Override
            public void onCreated() {
            }

            @Override
            public void beforeShow() {
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {
                // Runs whether the dialog was confirmed or cancelled, so full screen is restored
                // after any use of the keyboard.
                Tool.enterFullScreenMode(activity);
            }

            @Override
            public boolean onBackPressed() {
                return false;
            }

        }).asInputConfirm(
                "请输入",
                "",
                "",
                "",
                new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String text) {
                        // Empty input keeps the current tip. Like the tip itself, the edit lives
                        // only in the view and is lost when the row is bound again.
                        if (!text.equals(""))
                            holder.mTvSettingList2.setText(text);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                })
                .show();
    }
}

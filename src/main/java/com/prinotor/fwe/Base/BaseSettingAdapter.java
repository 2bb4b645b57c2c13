/*
 * Binds a list of setting rows, each with a title from data, an optional tip and a trailing arrow.
 * Rows whose position is in showPosition get a tip through bindTip, and rows in
 * nonShowNextPosition lose the arrow. A row click reports its position and currentid to the
 * listener, except on language rows of page 1, where bindTip swaps in a bottom-list picker.
 */
package com.prinotor.fwe.Base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinotor.fwe.Interface.IFragmentItemEventListener;
import com.prinotor.fwe.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.List;

public class BaseSettingAdapter extends RecyclerView.Adapter<BaseSettingAdapter.viewHolder> {

    // 数据源由BaseSettingPageFragment 传入 ❗❗❗
    private String[] data;
    private List<String> tipData;
    private List<Integer> showPosition;
    private List<Integer> nonShowNextPosition;
    private IFragmentItemEventListener listener;
    /**
     * Page id passed back on every click. Only the value 1 makes bindTip show anything.
     */
    private int currentid;

    //构造函数
    public BaseSettingAdapter(String[] data, List<String> tipData, List<Integer> showPosition, IFragmentItemEventListener listener, List<Integer> nonShowNextPosition, int currentid) {
        this.data = data;
        this.tipData = tipData;
        this.showPosition = showPosition;
        this.nonShowNextPosition = nonShowNextPosition;
        this.listener = listener;
        this.currentid = currentid;
    }


    // 条目Adapter必须继承对应的ViewHolder ❗❗❗
    static class viewHolder extends RecyclerView.ViewHolder{
        private TextView mTvSettingList1;
        private TextView mTvSettingList2;
        private ImageView mImgSettingList3;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View view) {
            mTvSettingList1 = view.findViewById(R.id.tvSettingList1);
            mTvSettingList2 = view.findViewById(R.id.tvSettingList2);
            mImgSettingList3 = view.findViewById(R.id.imgSettingList3);
        }
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // 在如下方法传入对应的布局即可实现内容Item不同
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_settinglist,viewGroup,false);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull viewHolder holder, int i) {

        // 条目 Click 事件 ❗❗❗
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time together with this adapter's page id.
                listener.onItemClick(i, currentid);
            }
        });

        // 设置主要显示文本 ❗❗❗
        holder.mTvSettingList1.setText(data[i]);

        // A null list means no row shows a tip; a reused holder starts with its tip hidden.
        holder.mTvSettingList2.setVisibility(View.GONE);
        if (showPosition != null) {
            if (showPosition.indexOf(i) != -1) {
                // bindTip runs after the click listener above, so for non-zero tip rows on page 1
                // it replaces that listener with the language picker.
                bindTip(holder,i);
            }
        }

        // 决定是否显示箭头 ❗❗❗
        holder.mImgSettingList3.setVisibility(View.VISIBLE);
        // A null list keeps the arrow on every row.
        if(nonShowNextPosition != null) {
            if(nonShowNextPosition.indexOf(i) != -1)
                holder.mImgSettingList3.setVisibility(View.GONE);
        }
    }

    /**
     * For example, with currentid 1 and showPosition [0, 2], row 0 shows tipData[0], and row 2
     * shows tipData[1] and opens the picker. So tipData needs two entries once any non-zero row is
     * listed, and any other currentid leaves the tip hidden.
     */
    void bindTip(viewHolder holder, int index){
        // 设置次要显示文本 ❗❗❗
        if (currentid == 1){
            if (index == 0){
                holder.mTvSettingList2.setText(tipData.get(0));
            }else {
                holder.mTvSettingList2.setText(tipData.get(1));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new XPopup.Builder(v.getContext()).asBottomList("请选择语言：",
                                new String[]{"简体中文", "English"},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // The choice is written only to the view, not to tipData,
                                        // so rebinding the row shows tipData[1] again.
                                        holder.mTvSettingList2.setText(text);
                                    }
                                })
                                .show();
                    }
                });
            }
            holder.mTvSettingList2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the title count, so data must be non-null. The position lists only pick
        // which rows get extras.
        return data.length;
    }
}

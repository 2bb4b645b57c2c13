/*
 * Shows a titled list of switch rows with the BaseSwitchAdapter inside the same page layout as the
 * settings list. newInstance stores the rows, title, tips and tip positions as arguments, and
 * onCreateView reads them back and builds the list. onAttach keeps the host as both Activity and
 * listener only when it implements IFragmentItemEventListener. Otherwise both stay null, and the
 * adapter gets a null activity.
 */
package com.prinotor.fwe.Base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinotor.fwe.Interface.IFragmentItemEventListener;
import com.prinotor.fwe.R;

import java.util.ArrayList;
import java.util.List;

public class BaseSwitchFragment extends Fragment {
    private String[] mdata;
    private List<String> mtipData;
    private List<Integer> mshowPosition;
    private RecyclerView mBaseSettingList;
    // activity用来在弹窗含有输入法后恢复 ❗❗❗
    private Activity activity;

    private IFragmentItemEventListener mlistener;
    private ImageView mTbBuBack;
    private TextView mTbTvTittle;

    // 创建实例时传入数据 ❗❗❗
    public static Fragment newInstance(String[]data, String tittle, ArrayList<String> mtipData, ArrayList<Integer> mshowPosition){
        Fragment fragment = new BaseSwitchFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray("data",data);
        bundle.putString("tittle",tittle);
        bundle.putStringArrayList("tipdata",mtipData);
        bundle.putIntegerArrayList("showposition",mshowPosition);
        fragment.setArguments(bundle);
        return fragment;
    }
    // 获取传入的数据 ❗❗❗
    // Fragment的onCreateView方法中能获取到参数
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the container's context, so the fragment must be added into a container
        // view.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_basesettingpage,container,false);
        Bundle bundle = getArguments();
        mdata = bundle.getStringArray("data");
        mtipData = bundle.getStringArrayList("tipdata");
        mshowPosition = bundle.getIntegerArrayList("showposition");
        // initView assigns mTbTvTittle, so it has to run before the title is set.
        initView(view);
        mTbTvTittle.setText(bundle.getString("tittle"));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IFragmentItemEventListener){
            // The host is kept as an Activity so the adapter can restore full screen after its
            // input dialog closes.
            activity = (Activity) context;
            mlistener = (IFragmentItemEventListener) context;
        }
    }

    private void initView(View view){
        mBaseSettingList = view.findViewById(R.id.baseSettingList);
        // Receives the activity captured in onAttach, which runs before onCreateView.
        BaseSwitchAdapter baseSwitchAdapter = new BaseSwitchAdapter(mdata,mtipData,mshowPosition,activity);
        mBaseSettingList.setLayoutManager(new LinearLayoutManager(getContext()));
        mBaseSettingList.setAdapter(baseSwitchAdapter);
        mBaseSettingList.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));

        mTbBuBack = view.findViewById(R.id.tbBuBack);
        mTbBuBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes to the host, which pops the page or finishes.
                mlistener.onBackOpt();
            }
        });

        mTbTvTittle = view.findViewById(R.id.tbTvTittle);
    }

}

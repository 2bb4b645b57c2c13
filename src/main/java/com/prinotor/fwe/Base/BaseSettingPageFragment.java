/*
 * Shows a titled settings list inside a host activity. newInstance packs the rows, tips, position
 * lists, title and page id into the arguments. onCreateView unpacks them, inflates the page and
 * hands them to a BaseSettingAdapter. onAttach runs before onCreateView, so the listener captured
 * there is ready when the adapter is built. If the host does not implement
 * IFragmentItemEventListener, that listener stays null.
 */
package com.prinotor.fwe.Base;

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

public class BaseSettingPageFragment extends Fragment {

    private String[] mdata;
    private List<String> mtipData;
    private List<Integer> mshowPosition;
    private List<Integer> mNonShowPosition;
    private int mcurrentId;
    private int mtype;
    private RecyclerView mBaseSettingList;
    private IFragmentItemEventListener mlistener;
    private ImageView mTbBuBack;
    private TextView mTbTvTittle;

    // 创建实例时传入数据 ❗❗❗
    public static Fragment newInstance(String[]data,int type,ArrayList<String> mtipData, ArrayList<Integer> mshowPosition,ArrayList<Integer> mnonShowPosition,String tittle, int currentId){
        // These keys must match the ones read back in onCreateView. The ArrayLists may be null,
        // and the adapter treats null position lists as empty.
        Fragment fragment = new BaseSettingPageFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray("data",data);
        bundle.putInt("type",type);
        bundle.putStringArrayList("tipdata",mtipData);
        bundle.putIntegerArrayList("showposition",mshowPosition);
        bundle.putIntegerArrayList("nonshowposition",mnonShowPosition);
        bundle.putString("tittle",tittle);
        bundle.putInt("currentId",currentId);
        fragment.setArguments(bundle);
        return fragment;
    }
    // 获取传入的数据 ❗❗❗
    // Fragment的onCreateView方法中能获取到参数
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        mdata = bundle.getStringArray("data");
        mtype = bundle.getInt("type");
        mtipData = bundle.getStringArrayList("tipdata");
        mshowPosition = bundle.getIntegerArrayList("showposition");
        mNonShowPosition = bundle.getIntegerArrayList("nonshowposition");
        // An absent "currentId" reads as 0, which disables tips in the adapter.
        mcurrentId = bundle.getInt("currentId");
        View view = inflater.inflate(R.layout.fragment_basesettingpage,container,false);
       // initView must run first, because it assigns mTbTvTittle, which the next line uses.
       initView(view);
       mTbTvTittle.setText(bundle.getString("tittle"));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IFragmentItemEventListener)
            mlistener = (IFragmentItemEventListener) context;
    }

    private void initView(View view){
        mBaseSettingList = view.findViewById(R.id.baseSettingList);
        // Row clicks go straight from the adapter to the host through mlistener, carrying
        // mcurrentId so the host knows which page they came from.
        BaseSettingAdapter baseSettingAdapter = new BaseSettingAdapter(mdata,mtipData,mshowPosition,mlistener,mNonShowPosition,mcurrentId);
        mBaseSettingList.setAdapter(baseSettingAdapter);
        mBaseSettingList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBaseSettingList.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));

        mTbBuBack = view.findViewById(R.id.tbBuBack);
        mTbBuBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is delegated to the host, which decides whether to pop a page or close.
                mlistener.onBackOpt();
            }
        });

        mTbTvTittle = view.findViewById(R.id.tbTvTittle);
    }

}

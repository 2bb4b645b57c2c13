/*
 * Shows a page with a title and a block of text, both taken from the arguments set in newInstance.
 * Its back button calls the host listener captured in onAttach.
 */
package com.prinotor.fwe.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinotor.fwe.Interface.IFragmentItemEventListener;
import com.prinotor.fwe.R;

public class BaseTextFragment extends Fragment {

    private IFragmentItemEventListener mlistener;
    private TextView mTextView;
    private TextView mTbTvTittle;

    public static Fragment newInstance(String tittle,String textvalue){
        Bundle bundle = new Bundle();
        bundle.putString("tittle",tittle);
        bundle.putString("text",textvalue);
        Fragment fragment = new BaseTextFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // layout_onlytext must contain tbBuBack, tbTvTittle and textView, since each is used right
        // after lookup.
        View view = inflater.inflate(R.layout.layout_onlytext,container,false);
        ImageView mTbBuBack = view.findViewById(R.id.tbBuBack);
        mTbBuBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the host implementing IFragmentItemEventListener, because mlistener is
                // only set in that case.
                mlistener.onBackOpt();
            }
        });
        mTbTvTittle = view.findViewById(R.id.tbTvTittle);
        mTbTvTittle.setText(getArguments().getString("tittle"));
        mTextView = view.findViewById(R.id.textView);
        mTextView.setText(getArguments().getString("text"));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IFragmentItemEventListener)
            mlistener = (IFragmentItemEventListener) context;
    }
}

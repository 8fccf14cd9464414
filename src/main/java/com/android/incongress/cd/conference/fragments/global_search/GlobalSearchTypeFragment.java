/*
 * Shows the three category labels of the search screen and forwards the text of the tapped label
 * to the parent GlobalSearchFragment's setSearchType. Layout params given before the view exists
 * are held in mLayoutParams and applied once the view is created.
 */
package com.android.incongress.cd.conference.fragments.global_search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.base.BaseFragment;

public class GlobalSearchTypeFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTvSearchImage;
    private TextView mTvSearchSchedule;
    private TextView mTvSearchSpeaker;
    private GlobalSearchFragment mParentFragment;

    private ViewGroup.LayoutParams mLayoutParams;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_global_search_type,null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvSearchImage = view.findViewById(R.id.tv_search_image);
        mTvSearchSchedule =  view.findViewById(R.id.tv_search_schedule);
        mTvSearchSpeaker = view.findViewById(R.id.tv_search_speaker);
        // Needs a GlobalSearchFragment as parent; any other parent type makes this cast throw.
        mParentFragment = (GlobalSearchFragment) getParentFragment();
        mTvSearchSpeaker.setOnClickListener(this);
        mTvSearchSchedule.setOnClickListener(this);
        mTvSearchImage.setOnClickListener(this);
        // Params set before creation are applied here, because inflating with a null root gives
        // the view no params of its own.
        if(mLayoutParams!=null)
            view.setLayoutParams(mLayoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_search_speaker:
            case R.id.tv_search_image:
            case R.id.tv_search_schedule:
                // The visible label text is the type key, so each label must equal the string
                // resource that setSearchType compares it with.
                mParentFragment.setSearchType(((TextView)v).getText().toString());
                break;
        }
    }

    public void setLayoutParams(ViewGroup.LayoutParams lp){
        if(getView()!=null)
            getView().setLayoutParams(lp);
        else{
            mLayoutParams = lp;
        }
    }
}

/*
 * Runs a search screen with three states: the category picker, a search limited to one category,
 * and a result list. The picker and result child fragments are swapped into root_view by the show
 * and hide helpers, and the picker calls back into setSearchType when a category is tapped. Every
 * text change reruns GlobalSearchUtils.searchInGlobal with the current language and category.
 * Clearing the text or pressing cancel steps back one state, with mCurrentState and mSearchType
 * together deciding where it leads.
 */
package com.android.incongress.cd.conference.fragments.global_search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.base.BaseStatisticsFragment;
import com.android.incongress.cd.conference.utils.DensityUtil;
import com.android.incongress.cd.conference.utils.GlobalSearchUtils;
import com.android.incongress.cd.conference.utils.LanguageUtil;

public class GlobalSearchFragment extends BaseStatisticsFragment implements SearchView.OnQueryTextListener, View.OnClickListener {

    private SearchView mSearchView;
    private TextView mBtnCancel;
    private GlobalSearchTypeFragment mTypeFragment;
    private GlobalSearchResultFragment mResultFragment;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_CLASSIFIED_SEARCH = 1;
    private static final int STATE_SEARCH_RESULT = 2;
    /**
     * Goes from NORMAL to CLASSIFIED_SEARCH when a category is chosen and to SEARCH_RESULT on any
     * non-empty query; cancel and cleared text move it back.
     */
    private int mCurrentState = STATE_NORMAL;
    private static final int SEARCH_TYPE_IN_TOTAL = 11;   // 全局搜索
    private int mSearchType = SEARCH_TYPE_IN_TOTAL;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_global_search, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSearchView = view.findViewById(R.id.search_view);
        mBtnCancel = view.findViewById(R.id.btn_cancel);
        mSearchView.setOnQueryTextListener(this);
        // Both children are built once per view and reused; their params place them under the
        // search view inside root_view.
        mTypeFragment = new GlobalSearchTypeFragment();
        mTypeFragment.setLayoutParams(getFragmentLayoutParams());
        mResultFragment = new GlobalSearchResultFragment();
        mResultFragment.setLayoutParams(getFragmentLayoutParams());
        mBtnCancel.setOnClickListener(this);
        showTypeFragment();
    }

    /**
     * Called by the picker with the tapped label's text, and by cancel with an empty string. The
     * label is compared with three string resources to pick the type; an unmatched non-empty label
     * still switches to classified search but leaves mSearchType unchanged.
     */
    public void setSearchType(String searchType) {
        // a non-empty search type opens the classified search
        if (!searchType.isEmpty()) {
            mCurrentState = STATE_CLASSIFIED_SEARCH;
            hideTypeFragment();
        }
        // The prefix is added on every call, so an empty type leaves only the prefix as the hint.
        mSearchView.setQueryHint("搜索"+searchType);
        if (searchType.equals(getResources().getString(R.string.schedule)))
            mSearchType = GlobalSearchUtils.SEARCH_TYPE_SCHEDULES;
        else if (searchType.equals(getResources().getString(R.string.speaker)))
            mSearchType = GlobalSearchUtils.SEARCH_TYPE_SPEAKERS;
        else if (searchType.equals(getResources().getString(R.string.venue_pictures)))
            mSearchType = GlobalSearchUtils.SEARCH_TYPE_VENUE_PICTURES;
        else if (searchType.isEmpty())
            mSearchType = SEARCH_TYPE_IN_TOTAL;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // 监听禁用，使用onQueryTextChange() 代替
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // An empty query means step back, whether the user cleared the text or cancel did it
        // through setQuery.
        if (newText.isEmpty()) searchResultBack();
        else {
            mCurrentState = STATE_SEARCH_RESULT;
            showResultFragment();
            // The language flag is true only when the current language code is exactly "en".
            mResultFragment.setResults(GlobalSearchUtils
                   .searchInGlobal("en".equals(LanguageUtil.getCurrentLan(getContext()))
                    ,newText,mSearchType));

        }
        return true;
    }

    public void showResultFragment() {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes the child already in root_view, such as the picker, before adding the
        // results; commit is asynchronous, so the swap happens after this method returns.
        transaction.replace(R.id.root_view,mResultFragment);
        transaction.show(mResultFragment);
        transaction.commit();
    }

    public void hideResultFragment(){
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(mResultFragment);
        transaction.commit();
    }

    public void showTypeFragment() {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.root_view, mTypeFragment);
        transaction.show(mTypeFragment);
        transaction.commit();
    }

    public void hideTypeFragment() {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(mTypeFragment);
        transaction.commit();
    }

    private ConstraintLayout.LayoutParams getFragmentLayoutParams(){
        // Zero width and height with constraints on all four sides make the child fill the area
        // from 16dp below the search view down to the bottom of the parent.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0,0);
        lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.topToBottom = R.id.search_view;
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.topMargin = DensityUtil.dip2px(getContext(),16);
        return  lp;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_cancel){
            // Cancel steps back one level: from the picker it leaves the screen, from a category
            // it restores the picker and the all-categories type, and from results it only clears
            // the text, letting onQueryTextChange choose the way back.
            if(mCurrentState == STATE_NORMAL){
                performback();
            }else if(mCurrentState == STATE_CLASSIFIED_SEARCH){
                showTypeFragment();
                // The empty type resets mSearchType and the hint but leaves the state unchanged,
                // so the state is set separately.
                setSearchType("");
                mCurrentState = STATE_NORMAL;
            }else if(mCurrentState == STATE_SEARCH_RESULT){
                mSearchView.setQuery("",false);
            }
        }
    }

    /**
     * With all categories the picker returns; inside a category only the results are removed,
     * leaving root_view empty under that category's hint.
     */
    private void searchResultBack() {
        if(mSearchType == SEARCH_TYPE_IN_TOTAL){
            mCurrentState = STATE_NORMAL;
            showTypeFragment();
        }else{  // searched in module
            mCurrentState = STATE_CLASSIFIED_SEARCH;
            hideResultFragment();
        }
    }
}

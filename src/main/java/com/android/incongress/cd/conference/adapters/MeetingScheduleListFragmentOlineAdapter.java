/*
 * Feeds a fragment pager with one schedule-list fragment per title and gives each fragment the
 * shared scroll listener. Fragments are recorded by position as the pager creates them. A preload
 * request for a page not yet created is remembered and applied when getItem builds it.
 */
package com.android.incongress.cd.conference.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.AbsListView;

import com.android.incongress.cd.conference.fragments.meeting.online.schedule.MeetingScheduleListDetailActionOlineFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetingScheduleListFragmentOlineAdapter extends FragmentPagerAdapter {

    private List<String> mTitles;
    private int mPageSize;
    private AbsListView.OnScrollListener mListener;
    /**
     * -1 means no preload is pending. Only one index is kept, so a second request for another
     * uncreated page replaces the first.
     */
    private int preLoadIndex = -1;
    /**
     * Filled only by getItem, so a position is present only once the pager has asked for that
     * page.
     */
    private Map<Integer,MeetingScheduleListDetailActionOlineFragment> mViewList=new HashMap<Integer,MeetingScheduleListDetailActionOlineFragment>();

    public MeetingScheduleListFragmentOlineAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.mTitles = titles;
        // The page count is fixed when the adapter is built, so later changes to the titles list
        // do not change it.
        this.mPageSize = titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        MeetingScheduleListDetailActionOlineFragment fragment= MeetingScheduleListDetailActionOlineFragment.getInstance(mTitles.get(position));
        // The listener is read at creation, so setOnPageScrollListener must be called before the
        // pager asks for pages, or the fragments get whatever value the field holds then.
        fragment.setOnListScrollListener(mListener);
        mViewList.put(position,fragment);
        if(preLoadIndex==position){
            fragment.preLoad();
        }
        return fragment;
    }
    public void setOnPageScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.mListener=onScrollListener;
    }

    /**
     * Preloads at once if the page's fragment exists, otherwise defers until getItem creates it.
     */
    public void preLoadPage(int position){
        MeetingScheduleListDetailActionOlineFragment fragment= mViewList.get(position);
        if(fragment!=null)
            fragment.preLoad();
        else
            preLoadIndex=position;
    }

    @Override
    public int getCount() {
        return mPageSize;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}

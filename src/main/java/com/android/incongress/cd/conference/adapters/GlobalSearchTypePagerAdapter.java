/*
 * Turns a map of global-search results, keyed by search type, into swipeable pages, one vertical
 * list per key. The constructor builds every list up front from the map's key order. It gives each
 * list the adapter for its type and hands the shared click listener to all of them. The pager then
 * only attaches and detaches these prebuilt views, so page i always shows the results for
 * mKeys.get(i).
 */
package com.android.incongress.cd.conference.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.incongress.cd.conference.fragments.global_search.adapter.ScheduleAdapter;
import com.android.incongress.cd.conference.fragments.global_search.adapter.SpeakerAdapter;
import com.android.incongress.cd.conference.fragments.global_search.adapter.VenuePictureAdapter;
import com.android.incongress.cd.conference.model.Session;
import com.android.incongress.cd.conference.model.Speaker;
import com.android.incongress.cd.conference.utils.GlobalSearchUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GlobalSearchTypePagerAdapter extends PagerAdapter {

    /**
     * Keys are copied in the map's own iteration order, and that order alone fixes which page
     * shows which result type.
     */
    private List<Integer> mKeys = new ArrayList<>();
    /**
     * Holds one list view per key at the same index as mKeys; getCount and the pager callbacks
     * read only this list.
     */
    private List<XRecyclerView> mRecycleViews = new ArrayList<>();
    /**
     * Result lists by search type. The raw List type lets each child adapter receive its own
     * element type from the same map.
     */
    private Map<Integer, List> mMap;

    public interface OnItemClickListener {
        void onScheduleItemClick(int position, List<Session> sessions);

        void onSpeakerItemClick(int position, List<Speaker> speakers);

        void onVenuePictureItemClick(int position, List<com.android.incongress.cd.conference.model.Map> maps);
    }

    /**
     * Builds every page eagerly, so views for all result types exist even if the user never swipes
     * to them.
     */
    public GlobalSearchTypePagerAdapter(Context context, Map<Integer, List> map, OnItemClickListener onItemClickListener) {

        mMap = map;
        // set item views
        mKeys.addAll(mMap.keySet());
        for (int i = 0; i < mKeys.size(); i++) {
            XRecyclerView recyclerView = new XRecyclerView(context);
            // Overriding the default layout params makes rows fill the width and wrap their height
            // when a row view has no params of its own.
            recyclerView.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            });
            // Search results are a fixed snapshot, so the pull-to-refresh header of XRecyclerView
            // is turned off.
            recyclerView.setPullRefreshEnabled(false);
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            // A key that matches none of the three type constants still gets a list, but with no
            // adapter set, so its page counts toward getCount and shows nothing.
            int key = mKeys.get(i);
            // 1: schedule, 2: speakers, 8: venue pictures
            if (key == GlobalSearchUtils.SEARCH_TYPE_SCHEDULES) {
                recyclerView.setAdapter(new ScheduleAdapter(mMap.get(key), onItemClickListener));
            } else if (key == GlobalSearchUtils.SEARCH_TYPE_SPEAKERS) {
                recyclerView.setAdapter(new SpeakerAdapter(mMap.get(key), onItemClickListener));
            } else if (key == GlobalSearchUtils.SEARCH_TYPE_VENUE_PICTURES){
                recyclerView.setAdapter(new VenuePictureAdapter(mMap.get(key), onItemClickListener));
            }
            mRecycleViews.add(recyclerView);
        }
    }

    @Override
    public int getCount() {
        return mRecycleViews.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same prebuilt view is added and returned as the page key, which is what lets
        // isViewFromObject compare by identity.
        container.addView(mRecycleViews.get(position));
        return mRecycleViews.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view is only detached; it stays in mRecycleViews and is re-added unchanged when the
        // page comes back.
        container.removeView(mRecycleViews.get(position));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}

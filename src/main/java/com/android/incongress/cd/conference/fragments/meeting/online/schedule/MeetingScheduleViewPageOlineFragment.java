/*
 * Builds a ViewPager with one page per schedule day: the day list is worked out from every session
 * in the database and handed, with the child fragment manager, to
 * MeetingScheduleListFragmentOlineAdapter. The list is rebuilt each time the view is created, and
 * the back view calls performback.
 */
package com.android.incongress.cd.conference.fragments.meeting.online.schedule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.adapters.MeetingScheduleListFragmentOlineAdapter;
import com.android.incongress.cd.conference.base.BaseFragment;
import com.android.incongress.cd.conference.model.ConferenceDbUtils;
import com.android.incongress.cd.conference.model.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * The schedule day by day: one page per session day, in day order, and a back view.
 */
public class MeetingScheduleViewPageOlineFragment extends BaseFragment {

    private ViewPager mViewPager;
    private MeetingScheduleListFragmentOlineAdapter mPageAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meeting_schedule_viewpage, container, false);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_schedule_days);
        view.findViewById(R.id.iv_schedule_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performback();
            }
        });
        // The child fragment manager ties the day pages to this fragment rather than to the
        // activity.
        mPageAdapter = new MeetingScheduleListFragmentOlineAdapter(getChildFragmentManager(), getSessionDays());
        mViewPager.setAdapter(mPageAdapter);
        return view;
    }

    /**
     * The distinct session days; getAllSession is ordered by day, so equal days are neighbours.
     */
    private List<String> getSessionDays() {
        List<String> days = new ArrayList<>();
        for (Session session : ConferenceDbUtils.getAllSession()) {
            // Only neighbours are compared: sessions on days A, A, B, B, C give [A, B, C], but a
            // day that came back later in the order would be added again.
            if (days.isEmpty() || !days.get(days.size() - 1).equals(session.getSessionDay())) {
                days.add(session.getSessionDay());
            }
        }
        // Empty when there are no sessions, leaving the pager without pages.
        return days;
    }
}

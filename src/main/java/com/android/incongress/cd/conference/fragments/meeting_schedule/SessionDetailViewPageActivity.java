/*
 * Reads a session list, a start index and an optional meeting index from the intent and shows one
 * page per session in a ViewPager. Each page is inflated when the pager asks for it, filled from
 * the Session, its room looked up by classes id and its meetings looked up by session group id,
 * and removed again in destroyItem. The language is read once in initViewsAction, so all pages
 * share it. The meeting highlight is tied to the start index, not to the first page built.
 */
package com.android.incongress.cd.conference.fragments.meeting_schedule;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.base.BaseActivity;
import com.android.incongress.cd.conference.model.ConferenceDbUtils;
import com.android.incongress.cd.conference.model.Meeting;
import com.android.incongress.cd.conference.model.Session;
import com.android.incongress.cd.conference.utils.CommonUtils;
import com.android.incongress.cd.conference.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the sessions given by SESSION_LIST, starting at SESSION_POSITION. Each page shows
 * the session, its room and its meetings; on the page opened first the meeting at
 * SESSION_MEET_POSITION is selected.
 */
public class SessionDetailViewPageActivity extends BaseActivity {
    public static final String SESSION_LIST = "session_list";
    public static final String SESSION_POSITION = "session_position";
    public static final String SESSION_MEET_POSITION = "session_meet_position";

    private List<Session> mSessionList;
    private int mSessionPosition;
    private int mMeetPosition;
    private boolean mEnglish;
    private ViewPager mViewPager;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_session_detail_viewpage);
    }

    @Override
    protected void initViewsAction() {
        // The extra arrives as a Serializable and is cast back unchecked; the schedule list sends
        // an ArrayList<Session>. Without the extra the pager simply has no pages.
        mSessionList = (List<Session>) getIntent().getSerializableExtra(SESSION_LIST);
        if (mSessionList == null) {
            mSessionList = new ArrayList<>();
        }
        mSessionPosition = getIntent().getIntExtra(SESSION_POSITION, 0);
        // -1: no meeting is selected when none is given.
        mMeetPosition = getIntent().getIntExtra(SESSION_MEET_POSITION, -1);
        mEnglish = LanguageUtil.getCurrentLan(this).equals("en");

        ((TextView) findViewById(R.id.title_text)).setText(getString(R.string.session_detail));
        findViewById(R.id.title_back_panel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mViewPager = (ViewPager) findViewById(R.id.vp_session_detail);
        mViewPager.setAdapter(new SessionPagerAdapter());
        // No animation, so the pager opens on the chosen session instead of sliding past the
        // earlier ones.
        mViewPager.setCurrentItem(mSessionPosition, false);
    }

    /**
     * Pages are built from mSessionList on demand; nothing is cached between instantiateItem
     * calls.
     */
    class SessionPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mSessionList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh page per call, so the meetings are queried again whenever a page is rebuilt.
            View page = CommonUtils.initView(SessionDetailViewPageActivity.this, R.layout.item_session_detail_page);
            TextView tvName = (TextView) page.findViewById(R.id.tv_session_name);
            TextView tvTime = (TextView) page.findViewById(R.id.tv_session_time);
            TextView tvRoom = (TextView) page.findViewById(R.id.tv_session_room);
            ScrollView svMeetings = (ScrollView) page.findViewById(R.id.sv_meetings);
            LinearLayout llMeetings = (LinearLayout) page.findViewById(R.id.ll_meetings);

            Session session = mSessionList.get(position);
            com.android.incongress.cd.conference.model.Class room = ConferenceDbUtils.findClassByClassId(session.getClassesId());
            tvName.setText(mEnglish ? session.getSessionNameEN() : session.getSessionName());
            // Shows day, start and end, e.g. day D with 09:00 and 10:30 gives "D 09:00-10:30".
            tvTime.setText(session.getSessionDay() + " " + session.getStartTime() + "-" + session.getEndTime());
            tvRoom.setText(mEnglish ? room.getClassCodeEn() : room.getClassesCode());

            // The group id is turned into a String for the query.
            List<Meeting> meetings = ConferenceDbUtils.getMeetingBySessionGroupId(String.valueOf(session.getSessionGroupId()));
            // Comparison is by index, so if the start page is destroyed and later rebuilt it
            // highlights and scrolls to the same meeting again; every other page passes -1.
            int selected = position == mSessionPosition ? mMeetPosition : -1;
            addMeetingRows(svMeetings, llMeetings, meetings, selected);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * One row per meeting: topic and speaker in the current language; the row at selected is
     * selected (highlighted) and scrolled into view.
     */
    private void addMeetingRows(final ScrollView scrollView, LinearLayout rows, List<Meeting> meetings, int selected) {
        for (int i = 0; i < meetings.size(); i++) {
            Meeting meeting = meetings.get(i);
            // Inflated with rows as the parent only for layout parameters; the row is attached by
            // addView below.
            final View row = LayoutInflater.from(this).inflate(R.layout.item_session_meeting, rows, false);
            ((TextView) row.findViewById(R.id.tv_meeting_topic)).setText(mEnglish ? meeting.getTopicEn() : meeting.getTopic());
            ((TextView) row.findViewById(R.id.tv_meeting_speaker)).setText(mEnglish ? meeting.getSpeakerNameEn() : meeting.getSpeakerName());
            // Set on every row, so with -1 no row is selected.
            row.setSelected(i == selected);
            rows.addView(row);
            if (i == selected) {
                // Posted so the scroll runs after layout, when row.getTop() holds the row's real
                // offset; read now it would still be 0.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, row.getTop());
                    }
                });
            }
        }
    }
}

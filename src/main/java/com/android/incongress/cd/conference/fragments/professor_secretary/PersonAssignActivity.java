/*
 * Lists the current user's assigned academic tasks, passed in through the Intent, and opens the
 * matching session detail when one is tapped. initViewsAction reads the list, shows a placeholder
 * message when it is empty, and hands the list to an adapter that reports taps back through
 * itemOnClick. A tap loads all sessions from the database once, finds the session index by group
 * id and the meeting index within that group, and passes both with the session list to
 * SessionDetailViewPageActivity.
 */
package com.android.incongress.cd.conference.fragments.professor_secretary;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.base.BaseStatisticsActivity;
import com.android.incongress.cd.conference.beans.ActivityBean;
import com.android.incongress.cd.conference.fragments.meeting_schedule.SessionDetailViewPageActivity;
import com.android.incongress.cd.conference.fragments.professor_secretary.adapter.PersonAssignAdapter;
import com.android.incongress.cd.conference.model.ConferenceDbUtils;
import com.android.incongress.cd.conference.model.Meeting;
import com.android.incongress.cd.conference.model.Session;
import com.android.incongress.cd.conference.utils.LanguageUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonAssignActivity extends BaseStatisticsActivity implements PersonAssignAdapter.OnClickItem {
    /**
     * Intent extra key holding a serializable list of ActivityBean entries.
     */
    public static String LIST_BEAN = "list_bean";

    private List<ActivityBean> beanList = new ArrayList<>();
    /**
     * Cache of every session, filled on the first tap and reused afterwards. If the database
     * returns none, it is queried again on the next tap.
     */
    private List<Session> mSessionList = new ArrayList<>();

    private XRecyclerView xRecyclerView;
    private PersonAssignAdapter personAssignAdapter;
    private TextView title_text, tv_assign_title;
    private LinearLayout title_back_panel;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_person_assign);
    }

    @Override
    protected void initViewsAction() {
        xRecyclerView = (XRecyclerView) findViewById(R.id.list_view);
        title_text = (TextView) findViewById(R.id.title_text);
        title_back_panel = (LinearLayout) findViewById(R.id.title_back_panel);
        tv_assign_title = (TextView) findViewById(R.id.tv_assign_title);
        title_text.setText(getString(R.string.my_secretary_new));

        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // Pull-to-refresh and load-more are both off, so the list only ever shows the entries
        // passed in.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);

        // Replaces the empty list created with the field by the one the launcher passed.
        beanList = (List<ActivityBean>) getIntent().getSerializableExtra(LIST_BEAN);
        //当前没有日程时
        if (beanList.size() == 0) {
            tv_assign_title.setVisibility(View.VISIBLE);
            // The placeholder is in English only when the current language is "en"; any other
            // language gets the Chinese text.
            if (LanguageUtil.getCurrentLan(getApplicationContext()).equals("en")) {
                tv_assign_title.setText("You have no current academic tasks");
            } else {
                tv_assign_title.setText("您没有当期的学术任务");
            }
        } else {
            tv_assign_title.setVisibility(View.GONE);
        }

        personAssignAdapter = new PersonAssignAdapter(this, beanList, this);
        xRecyclerView.setAdapter(personAssignAdapter);

        title_back_panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void itemOnClick(int position) {
        int sessionGroupId = beanList.get(position).getSessionGroupId();
        int meetId = beanList.get(position).getMeetingId();
        if (mSessionList.size() <= 0) {
            mSessionList.addAll(ConferenceDbUtils.getAllSession());
        }
        Intent intent = new Intent(this, SessionDetailViewPageActivity.class);
        // The session list can be passed as Serializable because it is the ArrayList created with
        // the field.
        intent.putExtra(SessionDetailViewPageActivity.SESSION_LIST, (Serializable) mSessionList);
        intent.putExtra(SessionDetailViewPageActivity.SESSION_POSITION, getSessionPosition(sessionGroupId));
        intent.putExtra(SessionDetailViewPageActivity.SESSION_MEET_POSITION, getMeetPosition(sessionGroupId,meetId));
        startActivity(intent);
    }

    /**
     * Returns the index of the first session whose group id matches, or 0 when none does. For
     * example, group ids [5, 8, 8] give 1 for id 8 and 0 for id 9.
     */
    private int getSessionPosition(int sessionGroupId) {
        for (int i = 0; i < mSessionList.size(); i++) {
            Session bean = mSessionList.get(i);
            if (bean.getSessionGroupId() == sessionGroupId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Queries the group's meetings, passing its id as a string, and returns the index of the
     * meeting with meetId. It falls back to 0, so a missing meeting yields the same position as
     * the group's first meeting.
     */
    private int getMeetPosition(int sessionGroupId, int meetId) {
        List<Meeting> meetingList = ConferenceDbUtils.getMeetingBySessionGroupId(String.valueOf(sessionGroupId));
        for(int i = 0; i<meetingList.size(); i++) {
            Meeting meeting = meetingList.get(i);
            if (meeting.getMeetingId() == meetId) {
                return i;
            }
        }
        return 0;
    }
}

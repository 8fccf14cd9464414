/*
 * Shows one day's sessions, the day coming from the fragment arguments set by getInstance, in a
 * ListView, and opens SessionDetailViewPageActivity on a tapped session. preLoad,
 * setUserVisibleHint(true) and onCreateView all go through loadSessions, which reads the database
 * at most once per fragment instance and attaches an adapter at most once per view. mSessions
 * survives onDestroyView while the list view and adapter do not, so a recreated view is filled
 * from the cached list without another query.
 */
package com.android.incongress.cd.conference.fragments.meeting.online.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.base.BaseFragment;
import com.android.incongress.cd.conference.fragments.meeting_schedule.SessionDetailViewPageActivity;
import com.android.incongress.cd.conference.model.ConferenceDbUtils;
import com.android.incongress.cd.conference.model.Session;
import com.android.incongress.cd.conference.utils.LanguageUtil;
import com.android.incongress.cd.conference.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of the schedule: the day's sessions in a list. The sessions are read when the page is
 * shown, or earlier through preLoad; when that happens before the view exists, the list is filled
 * once the view is created.
 */
public class MeetingScheduleListDetailActionOlineFragment extends BaseFragment {

    private static final String ARG_DAY = "day";

    private String mDay;
    private ArrayList<Session> mSessions;
    private ListView mListView;
    private SessionAdapter mAdapter;
    /**
     * Kept so a listener given before onCreateView is still applied to the list view when it is
     * created.
     */
    private AbsListView.OnScrollListener mScrollListener;

    public static MeetingScheduleListDetailActionOlineFragment getInstance(String day) {
        MeetingScheduleListDetailActionOlineFragment fragment = new MeetingScheduleListDetailActionOlineFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_DAY, day);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnListScrollListener(AbsListView.OnScrollListener listener) {
        mScrollListener = listener;
        if (mListView != null) {
            mListView.setOnScrollListener(listener);
        }
    }

    /**
     * Reads the day's sessions now, even if the page has not been shown yet.
     */
    public void preLoad() {
        // Needs the arguments from getInstance; without a view it only reads the sessions, and the
        // list is attached later by onCreateView.
        loadSessions();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meeting_schedule_list_detail, container, false);
        mListView = (ListView) view.findViewById(R.id.lv_sessions);
        if (mScrollListener != null) {
            mListView.setOnScrollListener(mScrollListener);
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), SessionDetailViewPageActivity.class);
                // The whole day's list goes into the intent and the tapped row is the start page,
                // e.g. tapping row 3 opens the detail pager on mSessions.get(3).
                intent.putExtra(SessionDetailViewPageActivity.SESSION_LIST, mSessions);
                intent.putExtra(SessionDetailViewPageActivity.SESSION_POSITION, position);
                startActivity(intent);
            }
        });
        // Attach now if the sessions were already read (by preLoad or by an earlier view) or the
        // page is already visible; otherwise wait for setUserVisibleHint(true).
        if (mSessions != null || getUserVisibleHint()) {
            loadSessions();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The page loads when it is shown.
        if (isVisibleToUser) {
            loadSessions();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the adapter makes the next view get a fresh one; clearing the list view keeps
        // loadSessions from touching a view that is gone.
        mListView = null;
        mAdapter = null;
    }

    private void loadSessions() {
        // Read only once; later calls reuse this list, so database changes made after the first
        // load are not shown by this instance.
        if (mSessions == null) {
            mDay = getArguments().getString(ARG_DAY);
            // Copied into an ArrayList, the type the click handler puts into the intent.
            mSessions = new ArrayList<>(ConferenceDbUtils.getSessionsByDay(mDay));
            LogUtils.println("日程 " + mDay + " 数量 ==== " + mSessions.size());
        }
        if (mListView != null && mAdapter == null) {
            mAdapter = new SessionAdapter(getActivity(), mSessions);
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * Row adapter; the language is fixed when it is built, so rows follow the language that was
     * active when the view was filled.
     */
    class SessionAdapter extends BaseAdapter {
        private List<Session> mList;
        private LayoutInflater mInflater;
        private boolean mEnglish;

        SessionAdapter(Context context, List<Session> list) {
            mList = list;
            mInflater = LayoutInflater.from(context);
            mEnglish = LanguageUtil.getCurrentLan(context).equals("en");
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows get their text views looked up once and stored as the tag; reused rows take
            // them back from the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_meeting_schedule_session, parent, false);
                holder = new ViewHolder();
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_session_title);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_session_time);
                holder.tvRoom = (TextView) convertView.findViewById(R.id.tv_session_room);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Session session = mList.get(position);
            // The room is looked up in the database for every row drawn.
            com.android.incongress.cd.conference.model.Class room = ConferenceDbUtils.findClassByClassId(session.getClassesId());
            // Time shows as start and end joined by a dash, e.g. 09:00 and 10:30 give 09:00-10:30.
            holder.tvTime.setText(session.getStartTime() + "-" + session.getEndTime());
            if (mEnglish) {
                holder.tvTitle.setText(session.getSessionNameEN());
                holder.tvRoom.setText(room.getClassCodeEn());
            } else {
                holder.tvTitle.setText(session.getSessionName());
                holder.tvRoom.setText(room.getClassesCode());
            }
            return convertView;
        }

        class ViewHolder {
            TextView tvTitle;
            TextView tvTime;
            TextView tvRoom;
        }
    }
}

/*
 * Checks the schedule tab of HomeActivity and the session detail pager against rows written
 * straight into the database. The @Before method clears the session, class and meeting tables,
 * then inserts one hall and three sessions over two days in reverse order. shownRows finds the
 * schedule tab fragment and renders the rows of its visible page through the ListView adapter.
 * shownPage finds the pager child that is scrolled into view. The tests cover day tabs and pages,
 * a row opening the detail, tab and pager sync, search, Chinese labels, today's tab, and the
 * ConferenceDbUtils queries.
 */
package com.android.incongress.cd.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.incongress.cd.conference.fragments.meeting.online.schedule.MeetingScheduleListActionOlineFragment;
import com.android.incongress.cd.conference.fragments.meeting_schedule.SessionDetailViewPageActivity;
import com.android.incongress.cd.conference.fragments.search_schedule.SegmentScheduleActionFragment;
import com.android.incongress.cd.conference.model.ConferenceDbUtils;
import com.android.incongress.cd.conference.model.Session;
import com.android.incongress.cd.conference.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    @Before
    public void data() {
        // Clearing first makes each test start from exactly the rows inserted here.
        for (String t : new String[]{"session", "class", "meeting"}) ConferenceDbUtils.getDatabase().execSQL("DELETE FROM " + t);
        // One hall, id 1, with Chinese and English names; every session points to it.
        ConferenceDbUtils.getDatabase().execSQL("INSERT INTO class (classesId, classesCode, classCodeEn) VALUES (?,?,?)", new Object[]{1, "主会场", "Main Hall"});
        // inserted out of order: the app orders by day, then start time
        session(3, "闭幕式", "Closing", "2019-05-11", "09:00");
        session(2, "心衰管理", "Heart Failure", "2019-05-10", "13:30");
        session(1, "影像进展", "Imaging", "2019-05-10", "09:00");
    }

    /**
     * Every session ends at 18:00 in hall 1, so a row reads "start-18:00|hall".
     */
    private static void session(int id, String name, String nameEn, String day, String start) {
        ConferenceDbUtils.getDatabase().execSQL("INSERT INTO session (sessionGroupId, sessionName, sessionNameEN, sessionDay, startTime, endTime, classesId) VALUES (?,?,?,?,?,?,?)",
                new Object[]{id, name, nameEn, day, start, "18:00", 1});
    }

    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling after setup lets the work the schedule posts, such as building its pages, finish
        // before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The rows (title|time|room) of the page now shown in the schedule tab. */
    private static List<String> shownRows(HomeActivity home) {
        List<String> rows = new ArrayList<>();
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof MeetingScheduleListActionOlineFragment)) continue;
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (!page.getUserVisibleHint()) continue;
                ListView list = page.getView().findViewById(R.id.lv_sessions);
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    View row = list.getAdapter().getView(i, null, list);
                    rows.add(text(row, R.id.tv_session_title) + "|" + text(row, R.id.tv_session_time) + "|" + text(row, R.id.tv_session_room));
                }
                // Returns after the first visible page; the list is empty if no schedule tab is
                // found.
                return rows;
            }
        }
        return rows;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * ViewPager lays pages side by side and scrolls, so the shown page is the child whose left
     * edge equals scrollX. Returns null if no child matches.
     */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        return null;
    }

    @Test
    public void scheduleTabShowsOneTabAndPagePerDayAndARowOpensTheDetail() {
        HomeActivity home = home();
        ViewGroup picker = home.findViewById(R.id.meeting_schedule_date_picker);
        ViewPager pager = home.findViewById(R.id.viewpager);
        // One tab per distinct day; the two days give two tabs, labelled like "May10" in the
        // default locale.
        assertEquals(2, picker.getChildCount());
        assertEquals("May10", ((TextView) picker.getChildAt(0)).getText().toString());
        assertEquals(Arrays.asList("Imaging|09:00-18:00|Main Hall", "Heart Failure|13:30-18:00|Main Hall"), shownRows(home));

        // a row opens the detail at that session of the day's list
        ListView list = (ListView) ((ViewGroup) shownPage(pager)).findViewById(R.id.lv_sessions);
        // Position 1 is the second row of the day, Heart Failure; the view argument may be null
        // for the listener.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SessionDetailViewPageActivity.class.getName(), intent.getComponent().getClassName());
        SessionDetailViewPageActivity detail = Robolectric.buildActivity(SessionDetailViewPageActivity.class, intent).setup().get();
        ViewPager detailPager = detail.findViewById(R.id.vp_session_detail);
        // The detail opens at that row's index within that day's two sessions, not among all
        // three.
        assertEquals(1, detailPager.getCurrentItem());
        assertEquals(2, detailPager.getAdapter().getCount());
        assertEquals("Heart Failure", text(shownPage(detailPager), R.id.tv_session_name));
        assertEquals("Main Hall", text(shownPage(detailPager), R.id.tv_session_room));

        // a tab tap moves the pages, a swipe moves the tabs
        picker.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Arrays.asList("Closing|09:00-18:00|Main Hall"), shownRows(home));
        // Swiping back to page 0 colours tab 0 with the theme colour and removes it from tab 1.
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        int selected = home.getResources().getColor(R.color.theme_color);
        assertEquals(selected, ((TextView) picker.getChildAt(0)).getCurrentTextColor());
        assertFalse(selected == ((TextView) picker.getChildAt(1)).getCurrentTextColor());

        // the search box opens the search on the schedule type; back returns
        home.findViewById(R.id.layout_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment search = home.getSupportFragmentManager().findFragmentById(R.id.home_container);
        assertTrue(search instanceof SegmentScheduleActionFragment);
        SearchView searchView = search.getView().findViewById(R.id.search_view);
        assertEquals("搜索" + home.getString(R.string.schedule), searchView.getQueryHint().toString());
        home.performBackClick();
        assertFalse(search.isAdded());
    }

    @Test
    public void detailSelectsTheGivenMeeting() {
        for (int i = 0; i < 2; i++) {
            // Two meetings in session 2 with start times 14:00 and 14:01, so their order is fixed.
            ConferenceDbUtils.getDatabase().execSQL("INSERT INTO meeting (meetingId, sessionGroupId, topic, topicEn, speakerName, speakerNameEn, startTime) VALUES (?,?,?,?,?,?,?)",
                    new Object[]{10 + i, 2, "题目" + i, "Topic " + i, "张伟", "Wei Zhang", "14:0" + i});
        }
        // Sessions come back ordered 1, 2, 3, so position 1 is session 2. Meet position 1 selects
        // its second meeting row.
        Intent intent = new Intent().putExtra(SessionDetailViewPageActivity.SESSION_LIST, new ArrayList<Session>(ConferenceDbUtils.getAllSession()))
                .putExtra(SessionDetailViewPageActivity.SESSION_POSITION, 1).putExtra(SessionDetailViewPageActivity.SESSION_MEET_POSITION, 1);
        SessionDetailViewPageActivity detail = Robolectric.buildActivity(SessionDetailViewPageActivity.class, intent).setup().get();
        ViewGroup rows = shownPage((ViewPager) detail.findViewById(R.id.vp_session_detail)).findViewById(R.id.ll_meetings);
        assertEquals("Topic 1", text(rows.getChildAt(1), R.id.tv_meeting_topic));
        assertEquals("Wei Zhang", text(rows.getChildAt(1), R.id.tv_meeting_speaker));
        assertTrue(rows.getChildAt(1).isSelected());
        assertFalse(rows.getChildAt(0).isSelected());
    }

    @Test
    @Config(qualifiers = "zh")
    public void chineseDayLabelsAndRows() {
        HomeActivity home = home();
        ViewGroup picker = home.findViewById(R.id.meeting_schedule_date_picker);
        assertEquals("5月10日", ((TextView) picker.getChildAt(0)).getText().toString());
        assertEquals("5月11日", ((TextView) picker.getChildAt(1)).getText().toString());
        assertEquals(Arrays.asList("影像进展|09:00-18:00|主会场", "心衰管理|13:30-18:00|主会场"), shownRows(home));
    }

    @Test
    public void todaysTabIsNamedAndSelected() {
        // A session dated today by TimeUtils sorts after the two fixed days, becoming tab 2. Its
        // tab shows the today label in the theme colour, and the pager opens on it.
        session(4, "今天", "Today", TimeUtils.getCurrentTimeMD(), "08:00");
        HomeActivity home = home();
        TextView today = (TextView) ((ViewGroup) home.findViewById(R.id.meeting_schedule_date_picker)).getChildAt(2);
        assertEquals("今日", today.getText().toString());
        assertEquals(home.getResources().getColor(R.color.theme_color), today.getCurrentTextColor());
        assertEquals(2, ((ViewPager) home.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(Arrays.asList("Today|08:00-18:00|Main Hall"), shownRows(home));
    }

    @Test
    public void sessionsAreOrderedGroupedAndFoundByNameInEachLanguage() {
        List<Integer> ids = new ArrayList<>();
        for (Session s : ConferenceDbUtils.getAllSession()) ids.add(s.getSessionGroupId());
        // Inserted in the order 3, 2, 1, but returned ordered by day, then start time.
        assertEquals(Arrays.asList(1, 2, 3), ids);
        assertEquals(2, ConferenceDbUtils.getSessionsByDay("2019-05-10").size());
        // The boolean picks the language field: false searches the Chinese names and true the
        // English ones, so a Chinese query finds nothing in English mode and vice versa.
        assertEquals("心衰管理", ConferenceDbUtils.getSessionByName("心衰", false).get(0).getSessionName());
        assertEquals(0, ConferenceDbUtils.getSessionByName("心衰", true).size());
        assertEquals(2, ConferenceDbUtils.getSessionByName("Heart", true).get(0).getSessionGroupId());
        assertEquals(0, ConferenceDbUtils.getSessionByName("Heart", false).size());
    }
}

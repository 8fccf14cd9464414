/*
 * Tests the professor secretary screens: ScretaryProfessorFragment fetches the user's tasks and a
 * tip from StandInServer, PersonAssignActivity lists the tasks and opens the matching session and
 * meeting, and ContributeResultActivity loads headed result lists. setUp starts the server and
 * rewrites the session and meeting tables so positions are predictable: session 4 is on the later
 * day and session 1 on the earlier one, and session 4 has meetings 5 and 6 in start-time order.
 * Task lists travel between screens as a serializable ArrayList of ActivityBean under LIST_BEAN.
 */
package com.android.incongress.cd.conference.fragments.professor_secretary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.StandInServer;
import com.android.incongress.cd.conference.base.AppApplication;
import com.android.incongress.cd.conference.beans.ActivityBean;
import com.android.incongress.cd.conference.fragments.meeting_schedule.SessionDetailViewPageActivity;
import com.android.incongress.cd.conference.model.ConferenceDbUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecretaryTest {
    /**
     * Fields in order: user id as text, session group id, meeting id and English activity name.
     */
    private static final String TASK = "{\"userId\":\"%s\",\"sessionGroupId\":%d,\"meetingId\":%d,\"activityNameEN\":\"%s\"}";

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // ConferenceDbUtils keeps its database between tests: start from these rows only.
        ConferenceDbUtils.getDatabase().execSQL("DELETE FROM session");
        ConferenceDbUtils.getDatabase().execSQL("DELETE FROM meeting");
        // Session 4 is inserted first but falls on the later day; the tests expect it at position
        // 1, so sessions are ordered by day, not by insertion.
        for (Object[] s : new Object[][]{{4, "2026-12-17"}, {1, "2026-12-16"}}) {
            ConferenceDbUtils.getDatabase().execSQL("INSERT INTO session (sessionGroupId, sessionDay, startTime) VALUES (?,?,'09:00')", s);
        }
        for (Object[] m : new Object[][]{{5, "09:00"}, {6, "09:30"}}) {
            ConferenceDbUtils.getDatabase().execSQL("INSERT INTO meeting (meetingId, sessionGroupId, startTime) VALUES (?,4,?)", m);
        }
    }

    @Test
    public void tabGetsTheUsersTasksAndTipAndOpensBothScreens() throws Exception {
        // Two of the three served tasks carry user id 7, and only those two are expected in the
        // list.
        AppApplication.userId = "7";
        StandInServer.write("getProfessorSecretary.json", "{\"contentTip\":\"<b>Tip</b>\",\"activityArray\":["
                + String.format(TASK, "7", 1, 1, "Imaging") + "," + String.format(TASK, "8", 1, 1, "Other") + ","
                + String.format(TASK, "7", 4, 6, "Intervention") + "]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final ScretaryProfessorFragment fragment = new ScretaryProfessorFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("Secretary", fragment.title_text.getText().toString());
        // Two entries: the task list and the contribution results.
        assertEquals(2, fragment.ll_scretary.getChildCount());

        final List<ActivityBean>[] tasks = new List[1];
        StandInServer.idleUntil(() -> { // the tasks entry passes what has arrived so far
            // Each click starts a new activity, and getNextStartedActivity consumes it, so every
            // retry reads a fresh intent.
            fragment.ll_scretary.getChildAt(0).performClick();
            tasks[0] = (List<ActivityBean>) shadowOf(host).getNextStartedActivity().getSerializableExtra(PersonAssignActivity.LIST_BEAN);
            return tasks[0].size() == 2;
        });
        // Tasks keep the server's order, so the second one for this user is "Intervention".
        assertEquals("Intervention", tasks[0].get(1).getActivityNameEN());

        fragment.ll_scretary.getChildAt(1).performClick();
        Intent result = shadowOf(host).getNextStartedActivity();
        assertEquals(ContributeResultActivity.class.getName(), result.getComponent().getClassName());
        // The tip is passed on as raw HTML; it is only rendered on the results screen.
        assertEquals("<b>Tip</b>", result.getStringExtra(ContributeResultActivity.CONTEMT_TIP));
        assertEquals("Contribution results", result.getStringExtra(ContributeResultActivity.CONTEMT_TITLE));
    }

    @Test
    public void tasksAreNumberedAndNextOpensTheirSessionAndMeeting() {
        PersonAssignActivity activity = assign(task(1, 1, "Imaging"), task(4, 6, "Intervention"));
        // The no-tasks text is hidden when there is at least one task.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_assign_title).getVisibility());
        // Rows are numbered from 1 with two digits.
        assertEquals("Imaging", text(row(activity, "01"), R.id.title));
        View row = row(activity, "02");
        assertEquals("Intervention", text(row, R.id.title));
        row.findViewById(R.id.scretary_next).performClick();
        // Session 4 is the second session by day and meeting 6 the second meeting of that session,
        // so both positions are 1.
        assertPositions(activity, 1, 1);
    }

    @Test
    public void unknownSessionOrMeetingFallsBackToTheFirst() {
        // Session 99 does not exist and session 4 has no meeting 99.
        PersonAssignActivity activity = assign(task(99, 6, "A"), task(4, 99, "B"));
        row(activity, "01").findViewById(R.id.scretary_next).performClick();
        // The unknown session falls back to position 0; session 1 has no meetings, so meeting 6
        // also ends at 0.
        assertPositions(activity, 0, 0);
        row(activity, "02").findViewById(R.id.scretary_next).performClick();
        // The session is found at 1, but the unknown meeting falls back to 0.
        assertPositions(activity, 1, 0);
    }

    @Test
    @Config(qualifiers = "zh")
    public void emptyTaskListShowsTheNoTasksText() {
        PersonAssignActivity activity = assign();
        TextView empty = activity.findViewById(R.id.tv_assign_title);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("您没有当期的学术任务", empty.getText().toString());
        // No row carries the number 01.
        assertNull(row(activity, "01"));
    }

    @Test
    public void resultsLoadWithHeadingsItemsAndTheTip() throws Exception {
        // Two headings: the first with two items, the second with one.
        StandInServer.write("getContributeResult.json", "{\"array\":[{\"psResult\":\"录用为大会发言\",\"content\":[\"冠脉CT\",\"12月16日 10:00\"]},"
                + "{\"psResult\":\"录用为壁报交流\",\"content\":[\"P-07\"]}]}");
        final ContributeResultActivity activity = results();
        assertEquals("Contribution results", activity.title_text.getText().toString());
        StandInServer.idleUntil(() -> activity.content_tip.getText().length() > 0);
        // The tip is shown as rendered HTML, so the tags are gone; it is only filled in once the
        // load finishes, which is why the test waits for it.
        assertEquals("Tip", activity.content_tip.getText().toString());
        ListAdapter heads = activity.rv_list.getAdapter();
        assertEquals(2, heads.getCount());
        View head = heads.getView(0, null, activity.rv_list);
        assertEquals("录用为大会发言", text(head, R.id.tv_head));
        ListAdapter items = ((ListView) head.findViewById(R.id.inner_list)).getAdapter();
        // Index 1 is the second item under the first heading.
        assertEquals("12月16日 10:00", ((TextView) items.getView(1, null, null)).getText().toString());
    }

    @Test
    public void failedLoadToastsAndLeavesListAndTipEmpty() throws Exception {
        // An answer the app cannot read (org.json refuses 1e999); a missing file (404) gives no toast.
        StandInServer.write("getContributeResult.json", "{\"array\":[{\"psResult\":\"x\",\"content\":[]}],\"total\":1e999}");
        final ContributeResultActivity activity = results();
        StandInServer.idleUntil(() -> "获取信息失败，请联系管理员".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, activity.rv_list.getAdapter().getCount());
        // A failed load fills neither the list nor the tip.
        assertEquals("", activity.content_tip.getText().toString());
    }

    private static ActivityBean task(int sessionGroupId, int meetingId, String name) {
        ActivityBean bean = new ActivityBean();
        bean.setSessionGroupId(sessionGroupId);
        bean.setMeetingId(meetingId);
        bean.setActivityNameEN(name);
        bean.setDate("2026-12-16");
        bean.setStart_time("09:00");
        return bean;
    }

    private static PersonAssignActivity assign(ActivityBean... tasks) {
        // Arrays.asList is copied into an ArrayList so the extra is serializable.
        Intent intent = new Intent().putExtra(PersonAssignActivity.LIST_BEAN, new ArrayList<>(Arrays.asList(tasks)));
        PersonAssignActivity activity = Robolectric.buildActivity(PersonAssignActivity.class, intent).setup().get();
        // Idling lets the list lay out its rows before row() looks for them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    private static ContributeResultActivity results() {
        Intent intent = new Intent().putExtra(ContributeResultActivity.CONTEMT_TIP, "<b>Tip</b>")
                .putExtra(ContributeResultActivity.CONTEMT_TITLE, "Contribution results");
        return Robolectric.buildActivity(ContributeResultActivity.class, intent).setup().get();
    }

    private static void assertPositions(PersonAssignActivity activity, int session, int meeting) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SessionDetailViewPageActivity.class.getName(), next.getComponent().getClassName());
        // -1 as default tells a missing extra apart from position 0.
        assertEquals(session, next.getIntExtra(SessionDetailViewPageActivity.SESSION_POSITION, -1));
        assertEquals(meeting, next.getIntExtra(SessionDetailViewPageActivity.SESSION_MEET_POSITION, -1));
    }

    /**
     * Only rows currently attached to the list are scanned; returns null when none shows that
     * number.
     */
    private static View row(PersonAssignActivity activity, String number) {
        XRecyclerView list = activity.findViewById(R.id.list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView n = list.getChildAt(i).findViewById(R.id.number);
            if (n != null && number.contentEquals(n.getText())) return list.getChildAt(i);
        }
        return null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

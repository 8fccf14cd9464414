/*
 * Tests HomeActivity's bottom bar. Each tab shows exactly one visible fragment of its type, the
 * schedule tab's title button opens the day pages, back first returns and then finishes, and tab
 * visits are written to the statistics file in order. After each action the main looper is idled
 * so fragment transactions and posted work finish before checking.
 */
package com.android.incongress.cd.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.android.incongress.cd.conference.fragments.global_search.GlobalSearchFragment;
import com.android.incongress.cd.conference.fragments.live.LiveNewFragment;
import com.android.incongress.cd.conference.fragments.meeting.online.schedule.MeetingScheduleListActionOlineFragment;
import com.android.incongress.cd.conference.fragments.meeting.online.schedule.MeetingScheduleViewPageOlineFragment;
import com.android.incongress.cd.conference.fragments.professor_secretary.ScretaryProfessorFragment;
import com.android.incongress.cd.conference.statistics.StatisticsUtil;
import com.android.incongress.cd.conference.ui.exhibitor.NewPostListFragment;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Tabs shown earlier may still be held by the manager while hidden, so only visible fragments
     * are kept.
     */
    private static List<Fragment> visible(HomeActivity home) {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) shown.add(f);
        }
        return shown;
    }

    @Test
    public void eachTabShowsItsFragmentAndBackReturnsToTheTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The schedule tab has its own title bar, so the home back button stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.title_back_panel).getVisibility());
        BottomNavigationBar bar = home.findViewById(R.id.bottom_navigation_bar);
        java.lang.Class<?>[] tabs = {MeetingScheduleListActionOlineFragment.class, LiveNewFragment.class,
                GlobalSearchFragment.class, NewPostListFragment.class, ScretaryProfessorFragment.class};
        // Going from the last tab down to 0 ends on the schedule tab for the title-bar check
        // below, and every step switches away from a tab that was shown.
        for (int i = tabs.length - 1; i >= 0; i--) {
            bar.selectTab(i);
            shadowOf(Looper.getMainLooper()).idle();
            List<Fragment> shown = visible(home);
            assertEquals(1, shown.size());
            assertTrue(tabs[i].isInstance(shown.get(0)));
        }

        // The title bar's right view on the schedule tab opens the day pages over it.
        LinearLayout right = home.findViewById(R.id.title_right_custom_view);
        // The first child of the right custom view is the button that opens the day pages.
        right.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(home).get(0) instanceof MeetingScheduleViewPageOlineFragment);

        // The first back leaves the day pages and shows the schedule list again.
        home.performBackClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(home).get(0) instanceof MeetingScheduleListActionOlineFragment);
        // Back from the day pages stays in the activity; the second back, on the tab itself,
        // finishes it.
        assertFalse(home.isFinishing());
        home.performBackClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void eachTabVisitIsRecordedFromShowingToLeaving() throws Exception {
        // Clearing the pending record and the file makes the file hold only this run's visits.
        StatisticsUtil.INSTANCE.setSPreRecordObject(null);
        StatisticsUtil.INSTANCE.getStatisticsFile().delete();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        BottomNavigationBar bar = controller.get().findViewById(R.id.bottom_navigation_bar);
        // The activity starts on tab 0, then visits 2, 1, 4 and 0.
        for (int tab : new int[]{2, 1, 4, 0}) {
            bar.selectTab(tab);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Pausing and stopping ends the current visit, so the last one is written too.
        controller.pause().stop();

        JSONArray records = new JSONObject(new String(Files.readAllBytes(
                StatisticsUtil.INSTANCE.getStatisticsFile().toPath()), "UTF-8")).getJSONArray("pathArray");
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < records.length(); i++) {
            names.append(records.getJSONObject(i).getString("moduleName")).append(' ');
        }
        // Tabs map as 0 schedule, 1 live, 2 search and 4 secretary, so the names run schedule from
        // the start, then search, live, secretary, and schedule again, which the stop closes.
        assertEquals("schedule search live secretary schedule ", names.toString());
    }
}

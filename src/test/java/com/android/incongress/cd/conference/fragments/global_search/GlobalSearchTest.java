/*
 * Drives the global search tab of HomeActivity against a few database rows and checks
 * GlobalSearchUtils.searchInGlobal directly. setUp writes one class, session, speaker and two map
 * rows, opens the search tab and keeps the GlobalSearchFragment. The fragment swaps child
 * fragments as the user types or cancels: a type picker, an empty classified search and a result
 * fragment whose tabs list one page per type with hits. The helpers type into the SearchView,
 * press cancel, read tab titles and find or tap rows by their exact text, always idling the main
 * looper after each action.
 */
package com.android.incongress.cd.conference.fragments.global_search;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.incongress.cd.conference.HomeActivity;
import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.fragments.meeting_guide.MeetingGuideRoomMapViewPage;
import com.android.incongress.cd.conference.fragments.meeting_schedule.SessionDetailViewPageActivity;
import com.android.incongress.cd.conference.fragments.question.MakeQuestionMeetActivity;
import com.android.incongress.cd.conference.model.ConferenceDbUtils;
import com.android.incongress.cd.conference.utils.GlobalSearchUtils;
import com.android.incongress.cd.conference.widget.ScrollControlViewpager;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GlobalSearchTest {
    private HomeActivity activity;
    private GlobalSearchFragment search;

    @Before
    public void setUp() {
        // INSERT OR REPLACE keeps setUp from failing on keys left over in the shared database by
        // earlier tests.
        String[] rows = {"INSERT OR REPLACE INTO class VALUES (?,?,?)", "INSERT OR REPLACE INTO session VALUES (?,?,?,?,?,?,?)",
                "INSERT OR REPLACE INTO speaker VALUES (?,?,?)", "INSERT OR REPLACE INTO map VALUES (?,?,?)", "INSERT OR REPLACE INTO map VALUES (?,?,?)"};
        // Each row lines up with the statement at the same index; the session points at class 7,
        // and map remarks hold two parts split by "#@#".
        Object[][] values = {{7, "一号厅", "Hall 1"}, {5, "王刚专场", "Wang Forum", "2019-05-10", "08:30", "10:00", 7},
                {9, "王刚", "Wang Gang"}, {1, "大厅#@#Lobby", "http://x/1.png"}, {2, "王刚厅#@#Wang Hall", "http://x/2.png"}};
        for (int i = 0; i < rows.length; i++) ConferenceDbUtils.getDatabase().execSQL(rows[i], values[i]);
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationBar) activity.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof GlobalSearchFragment) search = (GlobalSearchFragment) f;
    }

    @Test
    public void typedNameShowsAPagePerTypeAndTapsOpenTheirScreens() {
        type("Wang");
        ViewPager pager = result().getView().findViewById(R.id.vp_search_result);
        // Raising the limit makes all three pages build their rows, so find() can reach rows on
        // pages that are not shown.
        pager.setOffscreenPageLimit(3);
        idle();
        assertEquals(Arrays.asList("Schedule", "Speakers", "Venue pictures"), tabs());
        // The lobby remark does not contain the query, so no row shows it.
        assertNull(find(pager, "Lobby"));

        Intent schedule = tap(pager, "Wang Forum");
        assertEquals(SessionDetailViewPageActivity.class.getName(), schedule.getComponent().getClassName());
        // The session list passed holds just the one hit, so its position is 0.
        assertEquals(0, schedule.getIntExtra(SessionDetailViewPageActivity.SESSION_POSITION, -1));
        assertEquals(5, ((List<com.android.incongress.cd.conference.model.Session>) schedule
                .getSerializableExtra(SessionDetailViewPageActivity.SESSION_LIST)).get(0).getSessionGroupId());

        Intent speaker = tap(pager, "Wang Gang");
        assertEquals(MakeQuestionMeetActivity.class.getName(), speaker.getComponent().getClassName());
        assertEquals("Wang Gang", speaker.getStringExtra(MakeQuestionMeetActivity.ASK_SPEAKER_NAME));
        assertEquals(9, speaker.getIntExtra(MakeQuestionMeetActivity.ASK_SPEAKER_ID, 0));
        // A speaker reached from search has no meeting, so an empty meeting name is passed.
        assertEquals("", speaker.getStringExtra(MakeQuestionMeetActivity.ASK_MEETING_NAME));

        Intent picture = tap(pager, "Wang Hall");
        MeetingGuideRoomMapViewPage map = Robolectric.buildActivity(MeetingGuideRoomMapViewPage.class, picture).setup().get();
        idle();
        ScrollControlViewpager pages = map.findViewById(R.id.vp_pager);
        // The map screen receives both map rows and opens on index 1, the second row, which is the
        // one tapped.
        assertEquals(1, pages.getCurrentItem());
        assertEquals(2, pages.getAdapter().getCount());
        // The title shows the English part of the remark, after "#@#".
        assertEquals("Wang Hall", ((TextView) map.findViewById(R.id.title_text)).getText().toString());
        map.findViewById(R.id.title_back_panel).performClick();
        idle();
        assertTrue(map.isFinishing());
    }

    @Test
    public void cancelStepsBackThroughResultClassifiedAndNormal() {
        type("Wang");
        cancel();
        // One cancel from results steps back to the type picker.
        assertTrue(children().get(0) instanceof GlobalSearchTypeFragment);

        ((TextView) children().get(0).getView().findViewById(R.id.tv_search_speaker)).performClick();
        idle();
        // Choosing a type leaves no child fragment shown until text is typed.
        assertTrue(children().isEmpty());
        type("Wan");
        type("Wang G");
        // Within the speaker search only the speakers tab appears, and "Wang G" still matches the
        // speaker.
        assertEquals(Arrays.asList("Speakers"), tabs());
        cancel();
        assertTrue(children().isEmpty());
        cancel();
        assertTrue(children().get(0) instanceof GlobalSearchTypeFragment);
        assertFalse(activity.isFinishing());
        cancel();
        // With nothing left to step back to, cancel closes the whole activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchMaskPicksTheTypes() {
        // The third argument is a bit mask: 11 is 1+2+8, and exactly those three keys come back; 6
        // is 2+4, giving keys 2 and 4.
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 8)), GlobalSearchUtils.searchInGlobal(true, "Wang", 11).keySet());
        assertEquals(new HashSet<>(Arrays.asList(2, 4)), GlobalSearchUtils.searchInGlobal(true, "Wang", 6).keySet());
        // 16 is not a bit the search handles, so the map has no keys at all.
        assertTrue(GlobalSearchUtils.searchInGlobal(true, "Wang", 16).isEmpty());
    }

    @Test
    public void mapRemarksMatchTheirEnglishPart() {
        // Key 8 covers map remarks; with true only the English part is searched, so "Hall" hits
        // just the second row.
        assertEquals(1, GlobalSearchUtils.searchInGlobal(true, "Hall", 8).get(8).size());
        // The key is still present when nothing matches, holding an empty list.
        assertTrue(GlobalSearchUtils.searchInGlobal(true, "王刚厅", 8).get(8).isEmpty());
        ConferenceDbUtils.getDatabase().execSQL("INSERT OR REPLACE INTO map VALUES (?,?,?)", new Object[]{3, "候车厅#@#", "http://x/3.png"});
        // This remark has an empty English part, so the English search falls back to the Chinese
        // part and finds it.
        assertEquals(1, GlobalSearchUtils.searchInGlobal(true, "候车", 8).get(8).size());
    }

    @Test
    @Config(qualifiers = "zh")
    public void mapRemarksMatchAndShowTheirChinesePart() {
        // With false the English part is not searched, so "Hall" finds nothing.
        assertTrue(GlobalSearchUtils.searchInGlobal(false, "Hall", 8).get(8).isEmpty());
        ((TextView) children().get(0).getView().findViewById(R.id.tv_search_image)).performClick();
        type("王刚");
        // Only the picture type was chosen, and its tab title follows the zh locale.
        assertEquals(Arrays.asList("会场图片"), tabs());
        ViewPager pager = result().getView().findViewById(R.id.vp_search_result);
        assertNotNull(find(pager, "王刚厅"));
        // Only the remark containing the query appears; the other map row is left out.
        assertNull(find(pager, "大厅"));
    }

    private void type(String text) {
        ((SearchView) search.getView().findViewById(R.id.search_view)).setQuery(text, false);
        idle();
    }

    private void cancel() {
        search.getView().findViewById(R.id.btn_cancel).performClick();
        idle();
    }

    private List<Fragment> children() {
        return search.getChildFragmentManager().getFragments();
    }

    private GlobalSearchResultFragment result() {
        return (GlobalSearchResultFragment) children().get(0);
    }

    private List<String> tabs() {
        TabLayout tabs = result().getView().findViewById(R.id.tab_search_result);
        String[] titles = new String[tabs.getTabCount()];
        for (int i = 0; i < titles.length; i++) titles[i] = tabs.getTabAt(i).getText().toString();
        return Arrays.asList(titles);
    }

    private Intent tap(View root, String text) {
        View row = find(root, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        // Rows start their screens through the host activity, so its shadow records the intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given text; returns the first
     * hit or null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static void idle() {
        // Advancing the clock by 100 ms also runs work posted with a delay up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}

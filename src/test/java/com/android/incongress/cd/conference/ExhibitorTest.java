/*
 * Tests the poster tab, a type-3 NewPostListFragment hosted in a bare FragmentActivity and fed a
 * getExhibitorByListInfo.json answer through StandInServer. host() writes the answer, adds the
 * fragment and waits until a log message starting with 卫星会海报 shows the answer was handled. The
 * tests then check the poster rows and the tips view, and that tapping a poster opens the picture
 * screen with that poster's address.
 */
package com.android.incongress.cd.conference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.android.incongress.cd.conference.ui.exhibitor.NewPostListFragment;
import com.android.incongress.cd.conference.ui.exhibitor.NewScenicXiuPicsViewpagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ExhibitorTest {
    /**
     * Kept so the tap test can read the activity's next started Intent.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    /** Hosts the tab of type 3 and waits for its answer. */
    private View host(String answer) throws Exception {
        StandInServer.write("getExhibitorByListInfo.json", answer);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewPostListFragment f = NewPostListFragment.getInstance("展商", 3);
        // commitNow attaches the fragment at once, so its request and view exist before the wait
        // starts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        StandInServer.idleUntil(() -> ShadowLog.getLogsForTag("conference").stream().anyMatch(l -> l.msg.startsWith("卫星会海报")));
        return f.getView();
    }

    @Test
    public void postersOfTheTypeInRowsOfTwoAndATapOpensThePicture() throws Exception {
        int[] types = {3, 4, 3, 4, 3, 4, 3, 3, 4}; // five of type 3: ids 1, 3, 5, 7, 8
        StringBuilder items = new StringBuilder();
        for (int id = 1; id <= types.length; id++) {
            items.append(id > 1 ? "," : "").append("{\"id\":").append(id).append(",\"type\":").append(types[id - 1])
                    .append(",\"img\":\"http://app.example/posters/p").append(id).append(".png\"}");
        }
        View view = host("{\"resultState\":1,\"result\":[" + items + "]}");
        LinearLayout posters = (LinearLayout) view.findViewById(R.id.layout_poster);
        // Five posters in rows of two give three rows of 2, 2 and 1, so the last row holds only id
        // 8.
        assertEquals(3, posters.getChildCount());
        assertEquals(2, ((LinearLayout) posters.getChildAt(0)).getChildCount());
        assertEquals(1, ((LinearLayout) posters.getChildAt(2)).getChildCount());
        // With posters shown, the tips view is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.ll_tips).getVisibility());

        ((LinearLayout) posters.getChildAt(2)).getChildAt(0).findViewById(R.id.iv_post).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewScenicXiuPicsViewpagerActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped poster's image address travels in the "bundle_position" extra.
        assertEquals("http://app.example/posters/p8.png", intent.getStringExtra("bundle_position"));
        // Building the picture screen from that Intent checks that it can show the image.
        NewScenicXiuPicsViewpagerActivity picture = Robolectric.buildActivity(NewScenicXiuPicsViewpagerActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, picture.findViewById(R.id.image).getVisibility());
    }

    @Test
    public void otherResultStateLeavesTheTips() throws Exception {
        View view = host("{\"resultState\":0,\"result\":[{\"id\":1,\"type\":3,\"img\":\"http://app.example/posters/p1.png\"}]}");
        // A resultState other than 1 adds no posters, even when the list has type-3 items.
        assertEquals(0, ((LinearLayout) view.findViewById(R.id.layout_poster)).getChildCount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_tips).getVisibility());
    }

    @Test
    public void emptyListShowsTheTips() throws Exception {
        // The only poster is type 4 and is filtered out, so the empty result keeps the tips
        // visible.
        View view = host("{\"resultState\":1,\"result\":[{\"id\":1,\"type\":4,\"img\":\"http://app.example/posters/p1.png\"}]}");
        assertEquals(0, ((LinearLayout) view.findViewById(R.id.layout_poster)).getChildCount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_tips).getVisibility());
    }
}

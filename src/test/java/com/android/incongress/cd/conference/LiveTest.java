/*
 * Exercises the live-broadcast tab under Robolectric. Each test writes a JSON live list into the
 * folder that StandInServer serves, then hosts LiveNewFragment in a bare FragmentActivity. It
 * waits on the main looper until the fragment has logged the expected number of list loads, then
 * lays out the RecyclerView and checks the cards. Start and end times are built relative to the
 * current clock with at(), so each card's state is the same whenever the suite runs. Other tests
 * drive LiveNewAdapter directly for view types and recycling, call the static time parser, and
 * check what saveBean writes to the alert table.
 */
package com.android.incongress.cd.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.incongress.cd.conference.adapters.LiveNewAdapter;
import com.android.incongress.cd.conference.beans.LiveInfoBean;
import com.android.incongress.cd.conference.fragments.live.LiveNewFragment;
import com.android.incongress.cd.conference.model.ConferenceDbUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    /**
     * H is one hour and D one day in milliseconds; H is a long, so 24 * H is computed as a long
     * (86,400,000).
     */
    private static final long H = 3600000L, D = 24 * H;

    /**
     * Formats now plus a signed offset in the server's text form, using the JVM default time zone;
     * at(-H) is one hour ago and at(3 * D) three days ahead.
     */
    private static String at(long offset) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offset));
    }

    /**
     * Builds one live entry as JSON by concatenation; names are not escaped, so they must hold no
     * double quotes. A null start drops both startTime and endTime (end is then ignored), which is
     * how a live without times is modelled. The liveUrl ends in the id, so a test can tell which
     * entry was opened.
     */
    private static String live(int id, String name, String start, String end, int isNow, int yuyue) {
        return "{\"sessionId\":" + id + ",\"sessionName\":\"" + name + "\",\"liveClassName\":\"主会场#@#Main Hall\""
                + (start == null ? "" : ",\"startTime\":\"" + start + "\",\"endTime\":\"" + end + "\"")
                + ",\"imgUrl\":\"\",\"liveUrl\":\"http://app.example/live/" + id + ".html\",\"isNow\":" + isNow + ",\"yuyueCount\":" + yuyue + "}";
    }

    /**
     * Overwrites the file the fragment fetches; with no arguments it writes an empty classArray,
     * and later fetches see whatever was written last.
     */
    private static void serve(String... lives) throws Exception {
        StandInServer.write("getLiveListOnline.json", "{\"classArray\":[" + String.join(",", lives) + "]}");
    }

    /**
     * Activity of the latest hosting, kept so the card-click test can read which activity was
     * started from it.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        // The server must be listening before any fragment is added, because loading starts as
        // soon as the fragment is attached; start() returns at once if it is already up.
        StandInServer.start();
    }

    /** Hosts the tab and waits for its n list loads (one from the refresh spinner, one from onResume). */
    private LiveNewFragment host(final int loads) throws Exception {
        // setup() brings the activity to resumed, and commitNow attaches the fragment
        // synchronously, so its view and first request exist before the wait below.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveNewFragment f = new LiveNewFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        // Counts log lines under the tag "conference" that begin with the fragment's list-load
        // prefix. Waiting for both loads means no later response can replace the list while the
        // test reads it.
        StandInServer.idleUntil(() -> ShadowLog.getLogsForTag("conference").stream()
                .filter(l -> l.msg.startsWith("获取直播列表数据")).count() >= loads);
        return f;
    }

    private static List<View> cards(LiveNewFragment f) {
        // Measured and laid out at 1080x6000 so the RecyclerView creates a child for every card at
        // once; a RecyclerView has no children until it is laid out.
        RecyclerView rv = (RecyclerView) f.getView().findViewById(R.id.xr_dzbb);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        List<View> out = new ArrayList<>();
        // Only children with the cardView id count, so any other rows the list lays out are
        // skipped.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAt(i).getId() == R.id.cardView) out.add(rv.getChildAt(i));
        }
        return out;
    }

    /**
     * Assumes the id exists under v and is a TextView; otherwise this throws.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listsLivesAndOpensTheLiveOne() throws Exception {
        // Entry 1 runs now with isNow 1, entry 2 starts three days and two hours ahead, and entry
        // 3 ended a day ago. The two extra hours keep entry 2's whole-day count at 3 even if
        // seconds pass before binding.
        serve(live(1, "开幕式#@#Opening", at(-H), at(H), 1, 0),
                live(2, "病例#@#Cases", at(3 * D + 2 * H), at(3 * D + 4 * H), 0, 0),
                live(3, "论坛#@#Forum", at(-2 * D), at(-D), 0, 0));
        // Two loads: one from the refresh spinner and one from onResume.
        LiveNewFragment f = host(2);
        List<View> cards = cards(f);
        assertEquals(3, cards.size());
        // Under the default locale the card shows the part after "#@#" for both the session name
        // and the hall name.
        assertEquals("Live", text(cards.get(0), R.id.live_type));
        assertEquals("Opening", text(cards.get(0), R.id.session_name));
        assertEquals("Main Hall", text(cards.get(0), R.id.metting_nanme));
        assertEquals(View.VISIBLE, cards.get(0).findViewById(R.id.live_play).getVisibility());
        assertEquals("Live broadcast is about to open in 3 days", text(cards.get(1), R.id.live_type));
        assertEquals("Ended", text(cards.get(2), R.id.live_type));

        // An ended card only shows a toast and starts nothing; the live card starts
        // CollegeActivity.
        cards.get(2).performClick();
        assertEquals("End", ShadowToast.getTextOfLatestToast());
        cards.get(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollegeActivity.class.getName(), intent.getComponent().getClassName());

        // Building CollegeActivity from the captured intent checks the extras the fragment set:
        // the English title and the entry's liveUrl loaded into the WebView.
        CollegeActivity college = Robolectric.buildActivity(CollegeActivity.class, intent).setup().get();
        assertEquals("Opening", ((TextView) college.findViewById(R.id.title_text)).getText().toString());
        assertEquals("http://app.example/live/1.html", shadowOf((WebView) college.findViewById(R.id.web_college)).getLastLoadedUrl());
        college.findViewById(R.id.title_back_panel).performClick();
        assertEquals(true, college.isFinishing());
    }

    @Test
    public void offlineFillsFromTheCacheOfTheLastLoad() throws Exception {
        // The first hosting loads both entries and leaves the response cached. The list file is
        // then deleted and the network removed, so the second fragment can only fill from that
        // cache.
        serve(live(1, "开幕式#@#Opening", at(-H), at(H), 1, 0), live(2, "论坛#@#Forum", at(-2 * D), at(-D), 0, 0));
        host(2);
        new java.io.File(StandInServer.DATA, "getLiveListOnline.json").delete();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app treats as offline, as the toast asserted below
        // shows.
        shadowOf(cm).setActiveNetworkInfo(null);

        LiveNewFragment offline = new LiveNewFragment();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // No host() wait here, because no request should complete; the cards are read right after
        // commitNow. They keep the server's order, so Forum is second.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, offline).commitNow();
        List<View> cards = cards(offline);
        assertEquals(2, cards.size());
        assertEquals("Forum", text(cards.get(1), R.id.session_name));
        assertEquals("No network, please check your settings", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyListShowsTheNoDataText() throws Exception {
        serve();
        LiveNewFragment f = host(2);
        // An empty classArray hides the list (GONE) and shows the no-data view instead.
        assertEquals(View.GONE, f.getView().findViewById(R.id.xr_dzbb).getVisibility());
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.no_bb_data).getVisibility());
    }

    @Test
    public void emptyPageAfterLivesToastsNoMoreData() throws Exception {
        serve(live(1, "开幕式#@#Opening", at(-H), at(H), 1, 0));
        LiveNewFragment f = host(2);
        // Later fetches now get an empty page.
        serve();
        // getLiveList is private, so it is called by reflection. With false, an empty page keeps
        // the existing card and only shows a toast. With true, the same empty response clears the
        // list and shows the no-data view.
        Method more = LiveNewFragment.class.getDeclaredMethod("getLiveList", boolean.class);
        more.setAccessible(true);
        more.invoke(f, false);
        StandInServer.idleUntil(() -> "No more data".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.xr_dzbb).getVisibility());
        assertEquals(1, cards(f).size());

        more.invoke(f, true);
        StandInServer.idleUntil(() -> f.getView().findViewById(R.id.xr_dzbb).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.no_bb_data).getVisibility());
    }

    @Test
    public void recycledCardShowsItsOwnNamesAndNoEarlierPicture() throws Exception {
        // Already started by setUp; this call only probes the port and returns.
        StandInServer.start();
        // Copies an app drawable into the served folder so the adapter can load a real image over
        // HTTP.
        Files.copy(new File("src/main/res/drawable/live_play.png").toPath(), new File(StandInServer.DATA, "card.png").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // Bean 1 gets an image URL. Bean 2 keeps an empty imgUrl and a class name "Room C" with no
        // "#@#" separator, so its card must show the whole string.
        List<LiveInfoBean> beans = new Gson().fromJson("[" + live(1, "开幕式#@#Opening", at(D), at(2 * D), 0, 0).replace("\"imgUrl\":\"\"",
                "\"imgUrl\":\"http://app.example/card.png\"") + "," + live(2, "Satellite", at(D), at(2 * D), 0, 0).replace("主会场#@#Main Hall", "Room C") + "]",
                new TypeToken<List<LiveInfoBean>>() { }.getType());
        LiveNewAdapter adapter = new LiveNewAdapter(RuntimeEnvironment.getApplication(), beans, (p, t) -> { });
        // One holder is created and given a real size, so its ImageView is measured before the
        // image request runs.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0));
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        holder.itemView.layout(0, 0, 540, 400);
        ImageView image = holder.itemView.findViewById(R.id.image_bg);
        adapter.bindViewHolder(holder, 0);
        // Waits until bean 1's picture has arrived and been set on the holder's image.
        StandInServer.idleUntil(() -> image.getDrawable() != null);
        // Rebinding the same holder to bean 2 imitates recycling. The names must be replaced and
        // the earlier picture cleared, since bean 2 has no image.
        adapter.bindViewHolder(holder, 1);
        assertEquals("Satellite", text(holder.itemView, R.id.session_name));
        assertEquals("Room C", text(holder.itemView, R.id.metting_nanme));
        assertNull(image.getDrawable());
    }

    @Test
    public void cardStateRules() {
        List<LiveInfoBean> beans = new ArrayList<>();
        // Six beans that differ only in time window and isNow. Only index 1, with isNow 1 inside
        // its window, gives the live type. Index 0 shows that missing times win over isNow 1.
        String[][] times = {{null, null}, {at(-H), at(H)}, {at(-H), at(H)}, {at(-2 * D), at(-D)}, {at(D), at(2 * D)}, {at(-H), at(H)}};
        int[] isNow = {1, 1, 0, 0, 0, 2};
        for (int i = 0; i < times.length; i++) {
            LiveInfoBean b = new LiveInfoBean();
            b.setStartTime(times[i][0]);
            b.setEndTime(times[i][1]);
            b.setIsNow(isNow[i]);
            beans.add(b);
        }
        LiveNewAdapter adapter = new LiveNewAdapter(RuntimeEnvironment.getApplication(), beans, (p, t) -> { });
        int[] types = new int[beans.size()];
        for (int i = 0; i < types.length; i++) types[i] = adapter.getItemViewType(i);
        // next (no times), live, soon (started, not ended), ended, not begun, next (other isNow)
        assertEquals("[4, 0, 2, 3, 1, 4]", Arrays.toString(types));
    }

    @Test
    public void parsesServerTimeAsGmt8() {
        // The expected millis are this text read as GMT+8, whatever the JVM zone. Text that does
        // not match the format yields null rather than an exception.
        assertEquals(1768006800000L, LiveNewFragment.parseServerTime("2026-01-10 09:00:00").getTime());
        assertNull(LiveNewFragment.parseServerTime("soon"));
    }

    @Test
    public void saveBeanStoresReservedLivesUntilOneWithoutTimes() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // GMT+8 is set so the date and time strings stored by saveBean match the assertion. The
        // finally block restores the old zone for the other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        try {
            // Entries 1, 3 and 4 are reserved (yuyueCount 1) and entry 2 is not. Entry 3 has no
            // times. Only one row is expected, so saveBean skips unreserved entries and stops with
            // the error toast at the first reserved entry without times. Entry 4 is never saved.
            serve(live(1, "开幕式#@#Opening", "2030-05-01 09:30:00", "2030-05-01 11:00:00", 0, 1),
                    live(2, "论坛#@#Forum", "2030-05-02 09:30:00", "2030-05-02 11:00:00", 0, 0),
                    live(3, "卫星会#@#Satellite", null, null, 0, 1),
                    live(4, "闭幕式#@#Closing", "2030-05-03 09:30:00", "2030-05-03 11:00:00", 0, 1));
            host(2).saveBean();
            assertEquals("直播时间不正确，请联系管理员", ShadowToast.getTextOfLatestToast());
            // "end" is quoted because END is an SQL keyword.
            Cursor c = ConferenceDbUtils.getDatabase().rawQuery("SELECT relativeid, date, start, \"end\", type, liveUrl FROM alert", null);
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // Stored as relativeid = session id, date and start split from startTime, end as the
            // time part of endTime, type 3, and the live URL.
            assertEquals("1 2030-05-01 09:30 11:00 3 http://app.example/live/1.html", c.getString(0) + " " + c.getString(1) + " "
                    + c.getString(2) + " " + c.getString(3) + " " + c.getInt(4) + " " + c.getString(5));
            c.close();
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}

/*
 * Checks that module and video viewing statistics are buffered as JSON records in local files and
 * then sent by uploadStatistics. StatisticsUtil keeps one pending record (getSPreRecordObject)
 * that preRecord opens and that preRecord or a matching newRecord closes into the file's
 * "pathArray". The video records go into "videoWatchArray". Both utilities are shared singletons,
 * so reset() must run before each test to clear the pending record, the local files and the files
 * StandInServer keeps the uploads in.
 */
package com.android.incongress.cd.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.incongress.cd.conference.beans.ActivityBean;
import com.android.incongress.cd.conference.fragments.professor_secretary.PersonAssignActivity;
import com.android.incongress.cd.conference.statistics.StatisticsUtil;
import com.android.incongress.cd.conference.statistics.VideoStatisticsUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    /**
     * Shared singleton: its pending record and file outlive a single test, which is why reset()
     * exists.
     */
    private final StatisticsUtil stats = StatisticsUtil.INSTANCE;

    @Before
    public void reset() {
        stats.setSPreRecordObject(null);
        for (File f : new File[]{stats.getStatisticsFile(), VideoStatisticsUtil.INSTANCE.getStatisticsFile(),
                new File(StandInServer.DATA, "moduleCount.json"), new File(StandInServer.DATA, "videoCount.json")}) {
            // Creates the parent folder so later writes have somewhere to go; delete() on a file
            // that is not there just returns false.
            f.getParentFile().mkdirs();
            f.delete();
        }
    }

    /**
     * Parses the whole file as one UTF-8 JSON object; a missing file throws, so call this only
     * after a record has been written.
     */
    private static JSONArray records(File f, String key) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(f.toPath()), "UTF-8")).getJSONArray(key);
    }

    private static JSONObject stored(String name, String key) throws Exception {
        // The stored upload file is a JSON array of requests; this takes the first request and the
        // first record in its array.
        return new JSONArray(StandInServer.read(name)).getJSONObject(0).getJSONArray(key).getJSONObject(0);
    }

    @Test
    public void screenWithModuleIsRecordedOnStopAndUploaded() throws Exception {
        Intent intent = new Intent().putExtra(PersonAssignActivity.LIST_BEAN, new ArrayList<ActivityBean>())
                .putExtra("moduleId", 3).putExtra("moduleName", "schedule");
        // The record is only closed and written once the screen stops, so pause() and stop() must
        // follow setup().
        Robolectric.buildActivity(PersonAssignActivity.class, intent).setup().pause().stop();
        JSONObject rec = records(stats.getStatisticsFile(), "pathArray").getJSONObject(0);
        assertEquals(3, rec.getInt("moduleId"));
        assertEquals("schedule", rec.getString("moduleName"));
        assertFalse(rec.getString("startTime").isEmpty() || rec.getString("endTime").isEmpty());

        // The server is started before uploading so the request has somewhere to land.
        StandInServer.start();
        stats.uploadStatistics();
        StandInServer.idleUntil(() -> StandInServer.read("moduleCount.json").contains("schedule"));
        assertEquals(3, stored("moduleCount.json", "pathArray").getInt("moduleId"));
        // After a successful upload the local array is emptied rather than deleted, so its length
        // drops to 0.
        StandInServer.idleUntil(() -> records(stats.getStatisticsFile(), "pathArray").length() == 0);
    }

    @Test
    public void preRecordClosesTheEarlierPendingRecord() throws Exception {
        stats.preRecord(1, "live");
        // Opening a second pending record closes the first: only "live" reaches the file and
        // module 2 stays pending.
        stats.preRecord(2, "poster");
        JSONArray arr = records(stats.getStatisticsFile(), "pathArray");
        assertEquals(1, arr.length());
        assertEquals("live", arr.getJSONObject(0).getString("moduleName"));
        assertEquals(2, stats.getSPreRecordObject().getInt("moduleId"));
    }

    @Test
    public void newRecordClosesOnlyThePendingModule() throws Exception {
        stats.preRecord(1, "直播 live");
        // Both calls use the same name, so the id alone decides: id 2 does not match pending id 1,
        // nothing is written and no file is created.
        stats.newRecord(2, "直播 live");
        assertFalse(stats.getStatisticsFile().exists());
        assertEquals(1, stats.getSPreRecordObject().getInt("moduleId"));
        // The matching id closes the pending record, writes exactly one row and leaves no record
        // pending.
        stats.newRecord(1, "直播 live");
        assertEquals(1, records(stats.getStatisticsFile(), "pathArray").length());
        assertEquals(null, stats.getSPreRecordObject());
    }

    @Test
    public void videoRecordsAreAppendedAndUploaded() throws Exception {
        VideoStatisticsUtil video = VideoStatisticsUtil.INSTANCE;
        video.newRecord("v1", "Opening talk", "600", "2019-05-10 09:00:00", "300", "320", 0);
        video.newRecord("v2", "Closing", "60", null, "60", "61", 1);
        JSONArray arr = records(video.getStatisticsFile(), "videoWatchArray");
        assertEquals(2, arr.length());
        // Titles are stored form-encoded, so the space becomes "+".
        assertEquals("Opening+talk", arr.getJSONObject(0).getString("videoTitle"));
        // A null start time is stored as a JSON null, not as the text "null".
        assertTrue(arr.getJSONObject(1).isNull("videoStartTime"));

        StandInServer.start();
        video.uploadStatistics();
        StandInServer.idleUntil(() -> StandInServer.read("videoCount.json").contains("v2"));
        assertEquals("v1", stored("videoCount.json", "videoWatchArray").getString("videoId"));
        // As with module records, the upload leaves an empty array behind.
        StandInServer.idleUntil(() -> records(video.getStatisticsFile(), "videoWatchArray").length() == 0);
    }
}

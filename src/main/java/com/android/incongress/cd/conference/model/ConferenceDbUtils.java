/*
 * Gives the app one shared SQLite database and turns its rows into model objects. getDatabase
 * creates the helper lazily, and every read goes through it. Each reader walks a Cursor, copies
 * columns by name into new objects, closes the cursor and returns a list, which is empty when
 * nothing matches. The search helpers wrap the text in a LIKE pattern and pick the plain or the En
 * column by a flag. Notes are the only table written here.
 */
package com.android.incongress.cd.conference.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.incongress.cd.conference.base.AppApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the conference data from the app's database.
 */
public class ConferenceDbUtils {
    /**
     * Created on first use and kept for the life of the process; every caller shares this helper
     * and its open database.
     */
    private static ConferenceDbHelper sHelper;

    /**
     * synchronized so two threads cannot each create a helper. getWritableDatabase opens the file,
     * running onCreate the first time, and returns the already open database on later calls.
     */
    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            // The application context is used, so the long-lived helper holds no Activity.
            sHelper = new ConferenceDbHelper(AppApplication.getContext());
        }
        return sHelper.getWritableDatabase();
    }

    /**
     * All sessions, ordered by day and then by start time.
     */
    public static List<Session> getAllSession() {
        // A null selection with null args selects every row.
        return querySessions(null, null);
    }

    public static List<Session> getSessionsByDay(String day) {
        // The day must match exactly, so it has to be in the stored form, such as "2019-05-10".
        return querySessions("sessionDay = ?", new String[]{day});
    }

    /**
     * Sessions whose name in the given language contains the text.
     */
    public static List<Session> getSessionByName(String name, boolean english) {
        // Only the column name goes into the SQL text; the search text is bound as an argument. A
        // name of "ab" gives the pattern "%ab%", which matches anywhere in the column. An empty
        // name gives "%%", which matches every non-null name.
        return querySessions((english ? "sessionNameEN" : "sessionName") + " LIKE ?", new String[]{"%" + name + "%"});
    }

    /**
     * Shared by all the session readers: a null column list returns every column. The sort is
     * sessionDay, then startTime, compared as text, which is calendar order for the yyyy-MM-dd and
     * HH:mm forms.
     */
    private static List<Session> querySessions(String selection, String[] args) {
        List<Session> sessions = new ArrayList<>();
        Cursor c = getDatabase().query("session", null, selection, args, null, null, "sessionDay, startTime");
        // The cursor starts before the first row, so an empty result skips the loop and returns an
        // empty list.
        while (c.moveToNext()) {
            Session session = new Session();
            // Columns are looked up by name, so their order in the table does not matter.
            session.setSessionGroupId(c.getInt(c.getColumnIndex("sessionGroupId")));
            session.setSessionName(c.getString(c.getColumnIndex("sessionName")));
            session.setSessionNameEN(c.getString(c.getColumnIndex("sessionNameEN")));
            session.setSessionDay(c.getString(c.getColumnIndex("sessionDay")));
            session.setStartTime(c.getString(c.getColumnIndex("startTime")));
            session.setEndTime(c.getString(c.getColumnIndex("endTime")));
            session.setClassesId(c.getInt(c.getColumnIndex("classesId")));
            sessions.add(session);
        }
        // Closed before returning; the objects hold copied values, not the cursor.
        c.close();
        return sessions;
    }

    /**
     * The room with this id; an empty room when there is none, so its codes read null.
     */
    public static Class findClassByClassId(int classesId) {
        // The id is bound as text, which SQLite converts to match the INTEGER column.
        List<Class> classes = queryClasses("classesId = ?", new String[]{String.valueOf(classesId)});
        // Callers never need a null check, but a missing id gives a Class whose classesId reads 0
        // rather than the id that was asked for.
        return classes.isEmpty() ? new Class() : classes.get(0);
    }

    public static List<Class> getClassByName(String name, boolean english) {
        // Builds the same pattern as the session search: the column is chosen by the flag and the
        // text is bound with % on both sides.
        return queryClasses((english ? "classCodeEn" : "classesCode") + " LIKE ?", new String[]{"%" + name + "%"});
    }

    private static List<Class> queryClasses(String selection, String[] args) {
        List<Class> classes = new ArrayList<>();
        // Ordered by id, so results come out in a stable order.
        Cursor c = getDatabase().query("class", null, selection, args, null, null, "classesId");
        while (c.moveToNext()) {
            Class room = new Class();
            room.setClassesId(c.getInt(c.getColumnIndex("classesId")));
            room.setClassesCode(c.getString(c.getColumnIndex("classesCode")));
            room.setClassCodeEn(c.getString(c.getColumnIndex("classCodeEn")));
            classes.add(room);
        }
        c.close();
        return classes;
    }

    public static List<Speaker> getSpeakerBySpeakerName(String name, boolean english) {
        List<Speaker> speakers = new ArrayList<>();
        // The column is chosen by the flag, the text is bound with % on both sides, and results
        // come back in speakerId order.
        Cursor c = getDatabase().query("speaker", null, (english ? "speakerNameEn" : "speakerName") + " LIKE ?",
                new String[]{"%" + name + "%"}, null, null, "speakerId");
        while (c.moveToNext()) {
            Speaker speaker = new Speaker();
            speaker.setSpeakerId(c.getInt(c.getColumnIndex("speakerId")));
            speaker.setSpeakerName(c.getString(c.getColumnIndex("speakerName")));
            speaker.setSpeakerNameEn(c.getString(c.getColumnIndex("speakerNameEn")));
            speakers.add(speaker);
        }
        c.close();
        return speakers;
    }

    public static List<Map> getAllMaps() {
        List<Map> maps = new ArrayList<>();
        // Returns every picture in mapId order; nothing is filtered.
        Cursor c = getDatabase().query("map", null, null, null, null, null, "mapId");
        while (c.moveToNext()) {
            Map map = new Map();
            map.setMapId(c.getInt(c.getColumnIndex("mapId")));
            map.setMapRemark(c.getString(c.getColumnIndex("mapRemark")));
            map.setMapUrl(c.getString(c.getColumnIndex("mapUrl")));
            maps.add(map);
        }
        c.close();
        return maps;
    }

    /**
     * The talks of a session, by start time.
     */
    public static List<Meeting> getMeetingBySessionGroupId(String sessionGroupId) {
        // The id arrives as a String and is bound as text against the INTEGER sessionGroupId
        // column.
        List<Meeting> meetings = new ArrayList<>();
        // meetingId breaks ties, so talks starting at the same time keep a fixed order.
        Cursor c = getDatabase().query("meeting", null, "sessionGroupId = ?", new String[]{sessionGroupId}, null, null, "startTime, meetingId");
        while (c.moveToNext()) {
            Meeting meeting = new Meeting();
            meeting.setMeetingId(c.getInt(c.getColumnIndex("meetingId")));
            meeting.setSessionGroupId(c.getInt(c.getColumnIndex("sessionGroupId")));
            meeting.setTopic(c.getString(c.getColumnIndex("topic")));
            meeting.setTopicEn(c.getString(c.getColumnIndex("topicEn")));
            meeting.setSpeakerId(c.getInt(c.getColumnIndex("speakerId")));
            meeting.setSpeakerName(c.getString(c.getColumnIndex("speakerName")));
            meeting.setSpeakerNameEn(c.getString(c.getColumnIndex("speakerNameEn")));
            meeting.setStartTime(c.getString(c.getColumnIndex("startTime")));
            meeting.setEndTime(c.getString(c.getColumnIndex("endTime")));
            meetings.add(meeting);
        }
        c.close();
        return meetings;
    }

    /**
     * The note kept for a meeting, "" when there is none.
     */
    public static String getNote(int meetingId) {
        // Only content is requested, so it is column 0 below. meetingId is the key, so at most one
        // row comes back.
        Cursor c = getDatabase().query("note", new String[]{"content"}, "meetingId = ?", new String[]{String.valueOf(meetingId)}, null, null, null);
        // A note stored with NULL content comes back as null here, not "".
        String note = c.moveToFirst() ? c.getString(0) : "";
        c.close();
        return note;
    }

    public static void saveNote(int meetingId, String note) {
        ContentValues values = new ContentValues();
        values.put("meetingId", meetingId);
        values.put("content", note);
        // CONFLICT_REPLACE removes any existing row with the same meetingId before inserting, so
        // saving again overwrites the old note instead of failing.
        getDatabase().insertWithOnConflict("note", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}

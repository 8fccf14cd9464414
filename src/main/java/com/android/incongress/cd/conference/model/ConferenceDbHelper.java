/*
 * Defines the schema that ConferenceDbUtils reads and Alert writes to. SQLiteOpenHelper calls
 * onCreate only when the conference.db file has no tables yet, on first open, and all seven tables
 * are made there. Sessions refer to rooms through classesId, talks refer to sessions through
 * sessionGroupId, and notes are keyed by meetingId.
 */
package com.android.incongress.cd.conference.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the conference database: the schedule (session, class, meeting, speaker), the venue
 * pictures (map), reminders (alert) and meeting notes (note).
 */
public class ConferenceDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "conference.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade when
     * this one is higher.
     */
    private static final int DB_VERSION = 1;

    public ConferenceDbHelper(Context context) {
        // A null factory means the default cursor type.
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // INTEGER PRIMARY KEY keeps whatever id each inserted row carries; only alert lets SQLite
        // choose its id.
        db.execSQL("CREATE TABLE session (sessionGroupId INTEGER PRIMARY KEY, sessionName TEXT, sessionNameEN TEXT, sessionDay TEXT, startTime TEXT, endTime TEXT, classesId INTEGER)");
        db.execSQL("CREATE TABLE class (classesId INTEGER PRIMARY KEY, classesCode TEXT, classCodeEn TEXT)");
        db.execSQL("CREATE TABLE speaker (speakerId INTEGER PRIMARY KEY, speakerName TEXT, speakerNameEn TEXT)");
        db.execSQL("CREATE TABLE map (mapId INTEGER PRIMARY KEY, mapRemark TEXT, mapUrl TEXT)");
        db.execSQL("CREATE TABLE meeting (meetingId INTEGER PRIMARY KEY, sessionGroupId INTEGER, topic TEXT, topicEn TEXT, speakerId INTEGER, speakerName TEXT, speakerNameEn TEXT, startTime TEXT, endTime TEXT)");
        // "end" is quoted because it is an SQL keyword. AUTOINCREMENT on id is why Alert.save can
        // leave the id out.
        db.execSQL("CREATE TABLE alert (id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, start TEXT, \"end\" TEXT, enable INTEGER, relativeid TEXT, repeatdistance TEXT, repeattimes TEXT, room TEXT, idenId INTEGER, title TEXT, liveUrl TEXT, type INTEGER)");
        // With meetingId as the key there is at most one note per talk, which saveNote's replace
        // relies on.
        db.execSQL("CREATE TABLE note (meetingId INTEGER PRIMARY KEY, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

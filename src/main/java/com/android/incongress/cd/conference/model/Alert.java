/*
 * Plain holder for one reminder row. The setters fill it, and save writes every field as a column
 * of the alert table through the shared database from ConferenceDbUtils. Every save inserts, so
 * saving the same object twice makes two rows with different ids.
 */
package com.android.incongress.cd.conference.model;

import android.content.ContentValues;

/**
 * A reminder of a session or a reserved live (type 3), kept in the alert table.
 */
public class Alert {
    /**
     * date, start and end are kept as the strings given and stored in TEXT columns; nothing here
     * checks their form.
     */
    private String date;
    private String start;
    private String end;
    /**
     * Stored in an INTEGER column as the number set here.
     */
    private int enable;
    private String relativeid;
    private String repeatdistance;
    private String repeattimes;
    private String room;
    private int idenId;
    private String title;
    private String liveUrl;
    private int type;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getRelativeid() {
        return relativeid;
    }

    public void setRelativeid(String relativeid) {
        this.relativeid = relativeid;
    }

    public String getRepeatdistance() {
        return repeatdistance;
    }

    public void setRepeatdistance(String repeatdistance) {
        this.repeatdistance = repeatdistance;
    }

    public String getRepeattimes() {
        return repeattimes;
    }

    public void setRepeattimes(String repeattimes) {
        this.repeattimes = repeattimes;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public int getIdenId() {
        return idenId;
    }

    public void setIdenId(int idenId) {
        this.idenId = idenId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Inserts this alert as a new row.
     */
    public void save() {
        // The keys match the alert column names one to one. id is left out so that SQLite's
        // AUTOINCREMENT assigns it.
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("start", start);
        values.put("end", end);
        values.put("enable", enable);
        values.put("relativeid", relativeid);
        values.put("repeatdistance", repeatdistance);
        values.put("repeattimes", repeattimes);
        values.put("room", room);
        values.put("idenId", idenId);
        values.put("title", title);
        values.put("liveUrl", liveUrl);
        values.put("type", type);
        // String fields that are null are stored as SQL NULL.
        ConferenceDbUtils.getDatabase().insert("alert", null, values);
    }
}

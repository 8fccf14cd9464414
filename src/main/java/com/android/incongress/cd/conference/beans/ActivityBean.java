/*
 * Holds one task of the signed-in user as plain fields with getters and setters and no logic. It
 * is Serializable, so a whole task can be passed in an Intent or Bundle.
 */
package com.android.incongress.cd.conference.beans;

import java.io.Serializable;

/**
 * An academic task of the signed-in user: the meeting it belongs to, its role, day ("yyyy-MM-dd"), start time and place.
 */
public class ActivityBean implements Serializable {
    /**
     * Every field is a String or int, so the bean serializes without extra work. No
     * serialVersionUID is declared, so the id is computed from the class; adding or changing
     * fields makes copies written earlier fail to read back.
     */
    private String userId;
    private int sessionGroupId;
    private int meetingId;
    /**
     * Text fields come in pairs, one with an En or EN suffix. The getters return each as stored
     * and choose none by language, so callers must pick.
     */
    private String activityName;
    private String activityNameEN;
    private String typeName;
    private String typeEnName;
    /**
     * date and start_time stay strings; nothing here parses or checks their format, so a malformed
     * value passes through unchanged.
     */
    private String date;
    private String start_time;
    private String location;
    private String locationEn;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getSessionGroupId() {
        return sessionGroupId;
    }

    public void setSessionGroupId(int sessionGroupId) {
        this.sessionGroupId = sessionGroupId;
    }

    public int getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(int meetingId) {
        this.meetingId = meetingId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityNameEN() {
        return activityNameEN;
    }

    public void setActivityNameEN(String activityNameEN) {
        this.activityNameEN = activityNameEN;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeEnName() {
        return typeEnName;
    }

    public void setTypeEnName(String typeEnName) {
        this.typeEnName = typeEnName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocationEn() {
        return locationEn;
    }

    public void setLocationEn(String locationEn) {
        this.locationEn = locationEn;
    }
}

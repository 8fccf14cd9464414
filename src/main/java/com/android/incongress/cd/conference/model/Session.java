/*
 * Holds one row of the session table as copied by ConferenceDbUtils.querySessions. It is
 * Serializable so it can be handed to another screen in an Intent.
 */
package com.android.incongress.cd.conference.model;

import java.io.Serializable;

/**
 * A session of the schedule: its day is "yyyy-MM-dd", its times "HH:mm", classesId its room.
 */
public class Session implements Serializable {
    /**
     * The key of the session table. Meeting.sessionGroupId refers back to it, and
     * getMeetingBySessionGroupId takes it as a string.
     */
    private int sessionGroupId;
    private String sessionName;
    /**
     * The name searched when getSessionByName's English flag is true; sessionName is searched
     * otherwise.
     */
    private String sessionNameEN;
    /**
     * Matched exactly by getSessionsByDay and sorted as text, which its fixed date form keeps in
     * calendar order.
     */
    private String sessionDay;
    private String startTime;
    private String endTime;
    private int classesId;

    public int getSessionGroupId() {
        return sessionGroupId;
    }

    public void setSessionGroupId(int sessionGroupId) {
        this.sessionGroupId = sessionGroupId;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionNameEN() {
        return sessionNameEN;
    }

    public void setSessionNameEN(String sessionNameEN) {
        this.sessionNameEN = sessionNameEN;
    }

    public String getSessionDay() {
        return sessionDay;
    }

    public void setSessionDay(String sessionDay) {
        this.sessionDay = sessionDay;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getClassesId() {
        return classesId;
    }

    public void setClassesId(int classesId) {
        this.classesId = classesId;
    }
}

/*
 * Holds one row of the meeting table, filled by ConferenceDbUtils.getMeetingBySessionGroupId. It
 * is Serializable so it can be passed to another screen in an Intent. It carries the speaker's
 * names next to speakerId, so a talk can show its speaker without reading the speaker table.
 */
package com.android.incongress.cd.conference.model;

import java.io.Serializable;

/**
 * A talk within a session.
 */
public class Meeting implements Serializable {
    /**
     * The key of the meeting table; the note table uses the same value as its key, which gives one
     * note per talk.
     */
    private int meetingId;
    /**
     * Refers to Session.sessionGroupId; the reader selects a session's talks by this value.
     */
    private int sessionGroupId;
    private String topic;
    private String topicEn;
    private int speakerId;
    private String speakerName;
    private String speakerNameEn;
    /**
     * Stored as text and sorted as text by the reader, so talks order correctly only when every
     * time uses the same fixed-width form.
     */
    private String startTime;
    private String endTime;

    public int getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(int meetingId) {
        this.meetingId = meetingId;
    }

    public int getSessionGroupId() {
        return sessionGroupId;
    }

    public void setSessionGroupId(int sessionGroupId) {
        this.sessionGroupId = sessionGroupId;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getTopicEn() {
        return topicEn;
    }

    public void setTopicEn(String topicEn) {
        this.topicEn = topicEn;
    }

    public int getSpeakerId() {
        return speakerId;
    }

    public void setSpeakerId(int speakerId) {
        this.speakerId = speakerId;
    }

    public String getSpeakerName() {
        return speakerName;
    }

    public void setSpeakerName(String speakerName) {
        this.speakerName = speakerName;
    }

    public String getSpeakerNameEn() {
        return speakerNameEn;
    }

    public void setSpeakerNameEn(String speakerNameEn) {
        this.speakerNameEn = speakerNameEn;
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
}

/*
 * Holds one row of the speaker table as read by ConferenceDbUtils.getSpeakerBySpeakerName, which
 * searches speakerName or speakerNameEn depending on its flag. It is Serializable so it can be
 * passed in an Intent.
 */
package com.android.incongress.cd.conference.model;

import java.io.Serializable;

/**
 * A speaker of the conference.
 */
public class Speaker implements Serializable {
    private int speakerId;
    private String speakerName;
    private String speakerNameEn;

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
}

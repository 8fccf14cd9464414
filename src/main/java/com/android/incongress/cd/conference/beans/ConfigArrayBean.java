/*
 * Plain holder for one live channel entry: start and end times, a channel id, a title and an
 * English title, and a URL. Every value is kept as a String, and no parsing or validation happens
 * here, so getters return exactly what the setters received, or null if never set.
 */
package com.android.incongress.cd.conference.beans;

public class ConfigArrayBean {

    /**
     * Held as raw text, so callers must parse it before comparing it with other times.
     */
    private String liveStartTime;
    private String liveEndTime;
    private String liveChannelId;
    private String liveChannelTitle;
    /**
     * Kept beside liveChannelTitle; nothing in this class chooses between the two.
     */
    private String liveChannelEnTitle;
    private String liveChannelUrl;

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public String getLiveEndTime() {
        return liveEndTime;
    }

    public void setLiveEndTime(String liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public String getLiveChannelId() {
        return liveChannelId;
    }

    public void setLiveChannelId(String liveChannelId) {
        this.liveChannelId = liveChannelId;
    }

    public String getLiveChannelTitle() {
        return liveChannelTitle;
    }

    public void setLiveChannelTitle(String liveChannelTitle) {
        this.liveChannelTitle = liveChannelTitle;
    }

    public String getLiveChannelEnTitle() {
        return liveChannelEnTitle;
    }

    public void setLiveChannelEnTitle(String liveChannelEnTitle) {
        this.liveChannelEnTitle = liveChannelEnTitle;
    }

    public String getLiveChannelUrl() {
        return liveChannelUrl;
    }

    public void setLiveChannelUrl(String liveChannelUrl) {
        this.liveChannelUrl = liveChannelUrl;
    }
}

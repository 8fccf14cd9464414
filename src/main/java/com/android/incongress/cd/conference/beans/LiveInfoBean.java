/*
 * Holds one live broadcast as plain fields. Nothing here parses, splits or checks them, so callers
 * do the language split and the time parsing.
 */
package com.android.incongress.cd.conference.beans;

/**
 * One live broadcast: names are "中文#@#English", times "yyyy-MM-dd HH:mm:ss" (GMT+8); isNow 1 while it is live, yuyueCount 1 when reserved.
 */
public class LiveInfoBean {
    private int sessionId;
    private String sessionName;
    private String liveClassName;
    /**
     * startTime and endTime are kept as the text received. The strings carry no zone, so turning
     * them into instants needs the GMT+8 zone given above.
     */
    private String startTime;
    private String endTime;
    private String imgUrl;
    private String liveUrl;
    /**
     * isNow and yuyueCount are ints rather than booleans, so they keep whatever number the data
     * holds.
     */
    private int isNow;
    private int yuyueCount;

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getLiveClassName() {
        return liveClassName;
    }

    public void setLiveClassName(String liveClassName) {
        this.liveClassName = liveClassName;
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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public int getIsNow() {
        return isNow;
    }

    public void setIsNow(int isNow) {
        this.isNow = isNow;
    }

    public int getYuyueCount() {
        return yuyueCount;
    }

    public void setYuyueCount(int yuyueCount) {
        this.yuyueCount = yuyueCount;
    }
}

/*
 * Carries one text from the conference data. It holds only a string and neither splits nor checks
 * the update text.
 */
package com.android.incongress.cd.conference.beans;

/**
 * The conference's client version info; clientVersion is the update text, "中文#@#English".
 */
public class ConBean {
    private String clientVersion;

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }
}

/*
 * Wraps the list of broadcasts. sessionArray is null until set, and the getter returns the same
 * list, not a copy.
 */
package com.android.incongress.cd.conference.beans;

import java.util.List;

/**
 * The live list as it is cached.
 */
public class LiveListInfoBean {
    private List<LiveInfoBean> sessionArray;

    public List<LiveInfoBean> getSessionArray() {
        return sessionArray;
    }

    public void setSessionArray(List<LiveInfoBean> sessionArray) {
        this.sessionArray = sessionArray;
    }
}

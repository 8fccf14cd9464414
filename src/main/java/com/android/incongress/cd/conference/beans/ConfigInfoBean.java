/*
 * Wraps a list of ConfigArrayBean live channel entries under the property liveIndex, which stays
 * null until set.
 */
package com.android.incongress.cd.conference.beans;

import java.util.List;

public class ConfigInfoBean {

    private List<ConfigArrayBean> liveIndex;

    public List<ConfigArrayBean> getLiveIndex() {
        return liveIndex;
    }

    public void setLiveIndex(List<ConfigArrayBean> liveIndex) {
        this.liveIndex = liveIndex;
    }
}

/*
 * Wraps a list of LiveInfoBean items under the property classArray, which stays null until set.
 */
package com.android.incongress.cd.conference.beans;

import java.util.List;

public class LiveListNewInfoBean {
    private List<LiveInfoBean> classArray;

    public List<LiveInfoBean> getClassArray() {
        return classArray;
    }

    public void setClassArray(List<LiveInfoBean> classArray) {
        this.classArray = classArray;
    }

}

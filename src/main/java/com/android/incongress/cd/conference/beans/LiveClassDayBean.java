/*
 * Holds a list of day entries, each pairing a day label string with an integer dayId; the outer
 * list is null until set.
 */
package com.android.incongress.cd.conference.beans;

import java.util.List;

public class LiveClassDayBean {
    private List<DayArrayBean> dayArray;

    public List<DayArrayBean> getDayArray() {
        return dayArray;
    }

    public void setDayArray(List<DayArrayBean> dayArray) {
        this.dayArray = dayArray;
    }

    /**
     * Static, so an entry can be created without an enclosing LiveClassDayBean instance.
     */
    public static class DayArrayBean {
        private String day;
        private int dayId;
        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public int getDayId() {
            return dayId;
        }

        public void setDayId(int dayId) {
            this.dayId = dayId;
        }
    }
}

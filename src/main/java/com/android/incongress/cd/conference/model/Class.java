/*
 * Holds one row of the class table. classesCode and classCodeEn are the two names that
 * ConferenceDbUtils.getClassByName searches, chosen by its language flag.
 */
package com.android.incongress.cd.conference.model;

/**
 * A meeting room.
 */
public class Class {
    /**
     * Session.classesId refers to this key.
     */
    private int classesId;
    private String classesCode;
    private String classCodeEn;

    public int getClassesId() {
        return classesId;
    }

    public void setClassesId(int classesId) {
        this.classesId = classesId;
    }

    public String getClassesCode() {
        return classesCode;
    }

    public void setClassesCode(String classesCode) {
        this.classesCode = classesCode;
    }

    public String getClassCodeEn() {
        return classCodeEn;
    }

    public void setClassCodeEn(String classCodeEn) {
        this.classCodeEn = classCodeEn;
    }
}

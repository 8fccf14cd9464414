/*
 * Holds one poster item with only getters and setters. id and type carry whatever the data
 * supplied, and img holds the picture's address.
 */
package com.android.incongress.cd.conference.ui.exhibitor;

/**
 * An exhibitor poster: its picture url.
 */
public class NewPostBean {
    private int id;
    private int type;
    private String img;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}

/*
 * Holds one row of the map table as read by ConferenceDbUtils.getAllMaps. Being Serializable, it
 * can travel whole in an Intent. Inside this package its name hides java.util.Map, which must then
 * be written in full.
 */
package com.android.incongress.cd.conference.model;

import java.io.Serializable;

/**
 * A venue picture: mapRemark is its name, "中文#@#English", mapUrl the picture.
 */
public class Map implements Serializable {
    private int mapId;
    private String mapRemark;
    private String mapUrl;

    public int getMapId() {
        return mapId;
    }

    public void setMapId(int mapId) {
        this.mapId = mapId;
    }

    public String getMapRemark() {
        return mapRemark;
    }

    public void setMapRemark(String mapRemark) {
        this.mapRemark = mapRemark;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }
}

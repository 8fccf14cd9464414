/*
 * Runs one search string over several conference data sets and returns the matches keyed by
 * category flag. Each flag is a single bit, so callers OR them into searchType, and
 * SEARCH_TYPE_ALL is the low eight bits, 0xFF. Sessions, speakers and meeting rooms are matched by
 * ConferenceDbUtils queries. Venue maps are loaded in full and filtered here.
 */
package com.android.incongress.cd.conference.utils;

import com.android.incongress.cd.conference.model.ConferenceDbUtils;
import com.android.incongress.cd.conference.model.Session;
import com.android.incongress.cd.conference.model.Speaker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局搜索工具类
 */
public class GlobalSearchUtils {

    /**
     * 日程表
     */
    public static final int SEARCH_TYPE_SCHEDULES = 0x1;

    /**
     * 嘉宾
     */
    public static final int SEARCH_TYPE_SPEAKERS = 1 << 1;

    /**
     * 会议室
     */
    public static final int SEARCH_TYPE_MEETING_ROOMS = 1 << 2;

    /**
     * 会场图片
     */
    public static final int SEARCH_TYPE_VENUE_PICTURES = 1 << 3;

    /**
     * 讲座课件
     */
    public static final int SEARCH_TYPE_COURSEWARE = 1 << 4;

    /**
     * 演讲
     */
    public static final int SEARCH_TYPE_THESIS = 1 << 5;

    /**
     * 海报
     */
    public static final int SEARCH_TYPE_POSTER = 1 << 6;

    /**
     * 地图导航
     */
    public static final int SEARCH_TYPE_MEETING_GUIDER = 1 << 7;

    /**
     * 搜索所有
     */
    public static final int SEARCH_TYPE_ALL = ~(~0 << 8);

    /**
     * Only the first four flags are checked, and other bits add no entry. For example, searchType
     * 0x5 yields keys 0x1 and 0x4. A category that was not requested has no key at all rather than
     * an empty list.
     */
    public static Map<Integer,List> searchInGlobal(boolean english, String searchStr, int searchType){
        Map<Integer,List> resultMap = new HashMap<>();

        //1.搜索日程schedules
        if((searchType & SEARCH_TYPE_SCHEDULES)==SEARCH_TYPE_SCHEDULES) {
            List<Session> sessions = ConferenceDbUtils.getSessionByName(searchStr, english);
            resultMap.put(SEARCH_TYPE_SCHEDULES, sessions);
        }
        //2.搜索嘉宾Speakers
        if((searchType & SEARCH_TYPE_SPEAKERS)==SEARCH_TYPE_SPEAKERS) {
            List<Speaker> speakers = ConferenceDbUtils.getSpeakerBySpeakerName(searchStr, english);
            resultMap.put(SEARCH_TYPE_SPEAKERS, speakers);
        }
        //3.搜索会议室Meeting Rooms
        if((searchType & SEARCH_TYPE_MEETING_ROOMS)==SEARCH_TYPE_MEETING_ROOMS) {
            // Fully qualified because a bare Class would mean java.lang.Class.
            List<com.android.incongress.cd.conference.model.Class> classes = ConferenceDbUtils.getClassByName(searchStr, english);
            resultMap.put(SEARCH_TYPE_MEETING_ROOMS, classes);
        }
        //4.搜索会场图片Venue Pictures
        if((searchType & SEARCH_TYPE_VENUE_PICTURES)==SEARCH_TYPE_VENUE_PICTURES) {
            // Fully qualified to avoid the clash with the imported java.util.Map.
            List<com.android.incongress.cd.conference.model.Map> allMaps = ConferenceDbUtils.getAllMaps();
            List<com.android.incongress.cd.conference.model.Map> maps = new ArrayList<>();
            // A remark may hold both languages as "Chinese#@#English". The part before the marker
            // is used for Chinese and the part after for English, or the part before when nothing
            // follows the marker. A remark without the marker is matched whole.
            for (com.android.incongress.cd.conference.model.Map m : allMaps) {
                String mapName = m.getMapRemark();
                // split drops trailing empty strings, so a remark that ends with the marker gives
                // a one-element array, which the length check covers.
                if(mapName.contains("#@#")){
                    String[] split = mapName.split("#@#");
                    if(english){
                        mapName = split.length > 1 ? split[1] : split[0];
                    }else{
                        mapName = split[0];
                    }
                }
                // This is a plain case-sensitive substring test, so an empty searchStr matches
                // every map.
                if (mapName.contains(searchStr)) {
                    maps.add(m);
                }
            }
            resultMap.put(SEARCH_TYPE_VENUE_PICTURES, maps);
        }

        return resultMap;
    }
}

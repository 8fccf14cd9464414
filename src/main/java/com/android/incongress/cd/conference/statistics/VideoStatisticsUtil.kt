/*
 * Saves one entry per video viewing, holding its id, encoded title, durations, start time,
 * completion flag and local timestamp, in a JSON file on external storage, and uploads them in
 * batches. Each newRecord reads the whole file, appends to videoWatchArray and rewrites it, so no
 * state stays in memory between calls. readObject fills a missing or empty file with the user id,
 * user type, conference id and an empty array. uploadStatistics sends the array and, on a success
 * reply, drops that many entries from its front.
 */
package com.android.incongress.cd.conference.statistics

import android.os.Environment
import com.android.incongress.cd.conference.api.CHYHttpClientUsage
import com.android.incongress.cd.conference.base.Constants
import com.android.incongress.cd.conference.save.SharePreferenceUtils
import com.android.incongress.cd.conference.utils.ConvertUtil
import com.loopj.android.http.JsonHttpResponseHandler
import cz.msebera.android.httpclient.Header
import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date

object VideoStatisticsUtil {
    var path: String = Environment.getExternalStorageDirectory().absolutePath + "/video_statistics"
    /**
     * Built from path once, when the object initializes; reassigning path later does not move the
     * file.
     */
    var statisticsFile = File(path)


    //*********************** key define ***************************
    private const val USER_ID = "userId"
    private const val USER_TYPE = "userType"
    private const val CON_ID = "conId"
    private const val VIDEO_WATCH_ARRAY = "videoWatchArray"


    private const val VIDEO_ID = "videoId"
    private const val VIDEO_DURATION = "videoDuration"
    private const val VIDEO_START_TIME = "videoStartTime"
    private const val VIEWER_WATCH_DURATION = "viewerWatchDuration"
    private const val VIEWER_STAY_DURATION = "viewerStayDuration"
    private const val VIDEO_END_SUCCESS = "videoEndSuccess"
    private const val VIDEO_TITLE = "videoTitle"
    private const val LOCAL_TIME = "localTime"

    /**
     * The file is created if absent, so a first upload sends an empty watch array. Once the server
     * answers state 1, the uploaded entries are removed from the file; entries made meanwhile stay.
     */
    fun uploadStatistics() {
        val jo = readObject()
        val userId = jo.optInt(USER_ID)
        val userType = jo.optInt(USER_TYPE)
        val conId = jo.optInt(CON_ID)
        val pathArray = jo.optJSONArray(VIDEO_WATCH_ARRAY).toString()
        // Counted from the same read as the text sent, so the count matches the upload.
        val uploaded = jo.optJSONArray(VIDEO_WATCH_ARRAY).length()
        CHYHttpClientUsage.getInstanse()
                .doUploadVideoStatisticsInfo(pathArray, userId, userType, conId, object : JsonHttpResponseHandler("GBK", false) {
                    // Only success is handled; on failure the file stays unchanged and its entries
                    // are sent again next time.
                    override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject?) {
                        if (response?.optInt("state") == 1) {
                            val now = readObject()
                            // newRecord appends at the end, so removing from index 0 drops only
                            // the sent entries: 4 sent, 1 added meanwhile, 1 remains.
                            repeat(uploaded) { now.optJSONArray(VIDEO_WATCH_ARRAY).remove(0) }
                            writeFile(now.toString())
                        }
                    }
                })
    }

    /**
     * The durations arrive as strings and are stored unchanged; only the title is encoded.
     */
    fun newRecord(videoId: String, videoTitle: String, videoDuration: String, videoStartTime: String?, viewerWatchDuration: String,
                  viewerStayDuration: String, videoEndSuccess: Int) {
        val temp = JSONObject()
        temp.put(VIDEO_ID, videoId)
        temp.put(VIDEO_DURATION, videoDuration)
        // JSONObject.put with a null value removes the key, so a null start time leaves the field
        // out of the entry.
        temp.put(VIDEO_START_TIME, videoStartTime)
        temp.put(VIEWER_WATCH_DURATION, viewerWatchDuration)
        temp.put(VIEWER_STAY_DURATION, viewerStayDuration)
        temp.put(VIDEO_END_SUCCESS, videoEndSuccess)
        // URL-encoded as UTF-8, so "Intro Talk" is stored as "Intro+Talk".
        temp.put(VIDEO_TITLE, URLEncoder.encode(videoTitle, "UTF-8"))
        // Records when the entry was written, not when the video started.
        temp.put(LOCAL_TIME, getCurrentTime())
        val jo = readObject()
        val videoArray = jo.optJSONArray(VIDEO_WATCH_ARRAY)
        videoArray.put(temp)
        jo.put(VIDEO_WATCH_ARRAY, videoArray)
        writeFile(jo.toString())
    }

    private fun getCurrentTime(): String {
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return formatter.format(Date())
    }

    private fun readObject(): JSONObject {
        var jsonString = ""
        if (statisticsFile.exists()) {
            jsonString = BufferedReader(InputStreamReader(FileInputStream(statisticsFile))).use { it.readText() }
        }

        // A missing or empty file goes to initFile, which writes the defaults; text that is not
        // valid JSON makes the constructor throw.
        return if (jsonString.isEmpty()) initFile() else JSONObject(jsonString)
    }

    private fun initFile(): JSONObject {
        val jo = JSONObject()
        // -1 and 0 are passed to convertToInt as fallbacks for the stored user id and type.
        jo.put(USER_ID, ConvertUtil.convertToInt(SharePreferenceUtils.getUser("userId"), -1))
        jo.put(USER_TYPE, ConvertUtil.convertToInt(SharePreferenceUtils.getUser("userType"), 0))
        jo.put(CON_ID, Constants.getConId())
        jo.put(VIDEO_WATCH_ARRAY, JSONArray())
        writeFile(jo.toString())
        return jo
    }

    private fun writeFile(info: String) {
        if (!statisticsFile.exists()) {
            statisticsFile.createNewFile()
        }
        // Opened without append, so each write replaces the file's whole content.
        val sos = BufferedWriter(OutputStreamWriter(FileOutputStream(statisticsFile)))
        sos.write(info)
        sos.close()
    }
}

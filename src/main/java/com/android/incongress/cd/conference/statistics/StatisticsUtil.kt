/*
 * Tracks how long the user stays in each app module and saves each visit as a start/end pair in a
 * JSON file on external storage. preRecord opens a pending record in sPreRecordObject, and
 * newRecord closes it when the id and name match, stamping an end time and appending it to
 * pathArray. All file access goes through readObject and writeFile, which read or rewrite the
 * whole file. When the file is missing or empty, readObject first fills it with the user id, user
 * type, conference id and an empty array. uploadStatistics sends the array and, on a success
 * reply, removes that many entries from its front.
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

object StatisticsUtil {

    private const val UPLOAD_URL = "http://app.example/chyNewApi.do?moduleCount&"

    /**
     * statisticsFile is built from this value once, when the object initializes, so assigning path
     * later does not change the file in use unless statisticsFile is reassigned too.
     */
    var path: String =
            Environment.getExternalStorageDirectory().absolutePath + "/statistics"

    var statisticsFile = File(path)


    //*********************** key define ***************************
    private const val USER_ID = "userId"
    private const val USER_TYPE = "userType"
    private const val CON_ID = "conId"
    private const val PATH_ARRAY = "pathArray"

    private const val MODULE_ID = "moduleId"
    private const val MODULE_NAME = "moduleName"
    private const val START_TIME = "startTime"
    private const val END_TIME = "endTime"


    /**
     * The one open record, holding start time, module id and encoded name until newRecord closes
     * it; null when none is open.
     */
    var sPreRecordObject: JSONObject? = null

    /**
     * Reading the file creates it first if it is missing or empty, so a first upload sends an
     * empty path array. Once the server answers state 1, the uploaded records are removed from
     * the file; records made meanwhile stay.
     */
    fun uploadStatistics() {
        val jo = readObject()
        val userId = jo.optInt(USER_ID)
        val userType = jo.optInt(USER_TYPE)
        val conId = jo.optInt(CON_ID)
        // The JSON text and the count come from the same read, so the count matches what is sent.
        val pathArray = jo.optJSONArray(PATH_ARRAY).toString()
        val uploaded = jo.optJSONArray(PATH_ARRAY).length()
        CHYHttpClientUsage.getInstanse()
                .doUploadStatisticsInfo(pathArray, userId, userType, conId, object : JsonHttpResponseHandler("GBK", false) {
                    override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject?) {
                        if (response?.optInt("state") == 1) {
                            val now = readObject()
                            // Entries are appended at the end, so dropping from index 0 removes
                            // exactly the sent ones: if 3 were sent and 2 arrived before the
                            // reply, the first 3 go and the 2 stay.
                            repeat(uploaded) { now.optJSONArray(PATH_ARRAY).remove(0) }
                            writeFile(now.toString())
                        }
                    }

                    // Only the base handling runs, and the file is left as it was, so the same
                    // records go out again on the next upload.
                    override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable?) {
                        super.onFailure(statusCode, headers, responseString, throwable)
                    }
                })
    }

    fun preRecord(moduleId: Int, moduleName: String) {
        if (sPreRecordObject != null) {
            val mId = sPreRecordObject!!.optInt(MODULE_ID)
            val mName = sPreRecordObject!!.optString(MODULE_NAME)
            newRecord(mId, mName)
        }
        sPreRecordObject = JSONObject()
        val record = sPreRecordObject!!
        record.put(START_TIME, getCurrentTime())
        record.put(MODULE_ID, moduleId)
        // The name is stored URL-encoded as UTF-8, so "My Files" becomes "My+Files".
        record.put(MODULE_NAME, URLEncoder.encode(moduleName, "UTF-8"))
    }

    /**
     * This closes the pending record only if both id and name match it. The name is encoded as in
     * preRecord and compared with the stored form. On a match, the record gets an end time, is
     * appended to the file and is cleared.
     */
    fun newRecord(moduleId: Int, moduleName: String) {
        if (sPreRecordObject != null) {
            val record = sPreRecordObject!!
            // opt returns the raw value, so the Int check below also rejects a record with no id.
            val mId = record.opt(MODULE_ID)
            val mName = record.opt(MODULE_NAME)
            // A pending record of another module stays open
            if (mId !is Int || moduleId != mId || URLEncoder.encode(moduleName, "UTF-8") != mName) {
                return
            }
            record.put(END_TIME, getCurrentTime())
            val jo = readObject()
            val pathArray = jo.optJSONArray(PATH_ARRAY)
            pathArray.put(record)
            jo.put(PATH_ARRAY, pathArray)
            writeFile(jo.toString())
        }
        // Reached when no record was open or after a match; a mismatch has already returned and
        // left the record open.
        sPreRecordObject = null
    }

    private fun getCurrentTime(): String {
        // A new formatter on each call gives second precision in the device's default time zone.
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return formatter.format(Date())
    }

    private fun readObject(): JSONObject {
        var jsonString = ""
        if (statisticsFile.exists()) {
            jsonString = BufferedReader(InputStreamReader(FileInputStream(statisticsFile))).use { it.readText() }
        }

        // A file that is not valid JSON makes the JSONObject constructor throw.
        return if (jsonString.isEmpty()) initFile() else JSONObject(jsonString)
    }

    private fun initFile(): JSONObject {
        val jo = JSONObject()
        // -1 and 0 are passed to convertToInt as fallbacks for the stored user id and type.
        jo.put(USER_ID, ConvertUtil.convertToInt(SharePreferenceUtils.getUser("userId"), -1))
        jo.put(USER_TYPE, ConvertUtil.convertToInt(SharePreferenceUtils.getUser("userType"), 0))
        jo.put(CON_ID, Constants.getConId())
        jo.put(PATH_ARRAY, JSONArray())
        // The defaults are written at once, so later reads find the file filled.
        writeFile(jo.toString())
        return jo
    }

    private fun writeFile(info: String) {
        if (!statisticsFile.exists()) {
            statisticsFile.createNewFile()
        }
        // FileOutputStream opens without append, so each write replaces the whole file.
        val sos = BufferedWriter(OutputStreamWriter(FileOutputStream(statisticsFile)))
        sos.write(info)
        sos.close()
    }
}

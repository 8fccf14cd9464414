/*
 * Sends the app's requests to the conference server through one shared AsyncHttpClient. Each
 * public method builds RequestParams, usually starting from conParams or userParams. It then
 * appends the method name and any pre-encoded text to the base url and hands the response to the
 * caller's handler asynchronously. The constructor is private, so getInstanse is the only way to
 * reach it.
 */
package com.android.incongress.cd.conference.api;

import com.android.incongress.cd.conference.base.AppApplication;
import com.android.incongress.cd.conference.base.Constants;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * The conference API: every call is http://app.example/chyNewApi.do?&lt;method&gt;&amp;&lt;params&gt;.
 * Texts that the callers have URL-encoded already are put into the url as they are.
 */
public class CHYHttpClientUsage {
    private static final String BASE_URL = "http://app.example/chyNewApi.do?";
    private static CHYHttpClientUsage sInstance;
    /**
     * One client serves every call. URL encoding is turned off in the constructor, so parameters
     * are sent as given, and any text that needs encoding must be encoded by the caller.
     */
    private final AsyncHttpClient mClient = new AsyncHttpClient();

    private CHYHttpClientUsage() {
        mClient.setURLEncodingEnabled(false);
    }

    /**
     * Synchronized so two threads cannot each build an instance on first use.
     */
    public static synchronized CHYHttpClientUsage getInstanse() {
        if (sInstance == null) {
            sInstance = new CHYHttpClientUsage();
        }
        return sInstance;
    }

    /**
     * conId is read from resources on every call, so it needs the app context that
     * AppApplication.onCreate stores.
     */
    private RequestParams conParams() {
        RequestParams params = new RequestParams();
        params.put("conId", Constants.getConId());
        return params;
    }

    /**
     * userId is read from AppApplication at call time, so a later sign-in or sign-out shows in the
     * next request.
     */
    private RequestParams userParams() {
        RequestParams params = conParams();
        params.put("userId", AppApplication.userId);
        return params;
    }

    public void doGetLiveListOline(String dayId, AsyncHttpResponseHandler handler) {
        RequestParams params = conParams();
        params.put("dayId", dayId);
        mClient.get(BASE_URL + "getLiveListOnline", params, handler);
    }

    public void doGetContributeResult(AsyncHttpResponseHandler handler) {
        mClient.get(BASE_URL + "getContributeResult", userParams(), handler);
    }

    /**
     * The user's academic tasks and the contribution tip.
     */
    public void doGetProfessorSecretary(AsyncHttpResponseHandler handler) {
        mClient.get(BASE_URL + "getProfessorSecretary", userParams(), handler);
    }

    public void doGetExhibitorByListInfo(String size, int type, String lastId, AsyncHttpResponseHandler handler) {
        RequestParams params = conParams();
        params.put("size", size);
        params.put("type", type);
        params.put("lastId", lastId);
        mClient.get(BASE_URL + "getExhibitorByListInfo", params, handler);
    }

    /**
     * question and topic come URL-encoded.
     */
    public void doCreateSceneShowQuestionNew(String question, String speakerId, int meetingId, String topic, AsyncHttpResponseHandler handler) {
        RequestParams params = userParams();
        params.put("speakerId", speakerId);
        params.put("meetingId", meetingId);
        // question and topic go straight into the url, not into params. With encoding off, an
        // unencoded & or space in them would split or break the url.
        mClient.get(BASE_URL + "createSceneShowQuestionNew&question=" + question + "&topic=" + topic, params, handler);
    }

    /**
     * topic, question and authorName come URL-encoded.
     */
    public void doCreatePosterQuestion(int conId, String userId, String userType, String topic, String question, int posterId,
                                       String authorName, String email, AsyncHttpResponseHandler handler) {
        // Unlike the other calls, conId and userId come from the caller, not from Constants or
        // AppApplication.
        RequestParams params = new RequestParams();
        params.put("conId", conId);
        params.put("userId", userId);
        params.put("userType", userType);
        params.put("posterId", posterId);
        params.put("email", email);
        mClient.get(BASE_URL + "createPosterQuestion&topic=" + topic + "&question=" + question + "&authorName=" + authorName, params, handler);
    }

    public void doUploadStatisticsInfo(String pathArray, int userId, int userType, int conId, AsyncHttpResponseHandler handler) {
        // Both statistics uploads are POSTs built by statisticsParams; only the array key and the
        // method name differ.
        mClient.post(BASE_URL + "moduleCount", statisticsParams("pathArray", pathArray, userId, userType, conId), handler);
    }

    public void doUploadVideoStatisticsInfo(String videoWatchArray, int userId, int userType, int conId, AsyncHttpResponseHandler handler) {
        mClient.post(BASE_URL + "videoCount", statisticsParams("videoWatchArray", videoWatchArray, userId, userType, conId), handler);
    }

    /**
     * arrayKey names the parameter that carries the list text; the user and conference ids come
     * from the caller.
     */
    private RequestParams statisticsParams(String arrayKey, String array, int userId, int userType, int conId) {
        RequestParams params = new RequestParams();
        params.put(arrayKey, array);
        params.put("userId", userId);
        params.put("userType", userType);
        params.put("conId", conId);
        return params;
    }
}

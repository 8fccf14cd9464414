/*
 * Shows a home-screen tab with two tappable rows and loads the data those rows pass on.
 * onCreateView binds the views, adds a task row and a result row, then starts one request. The
 * success callback of that request refills mActivityList and replaces mContentTip. The click
 * listeners read those two fields only when tapped, so a tap before the answer arrives passes an
 * empty list and an empty tip. onDestroyView releases the ButterKnife binding, so the bound fields
 * must not be used after it.
 */
package com.android.incongress.cd.conference.fragments.professor_secretary;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.api.CHYHttpClientUsage;
import com.android.incongress.cd.conference.base.BaseStatisticsFragment;
import com.android.incongress.cd.conference.beans.ActivityBean;
import com.android.incongress.cd.conference.utils.JSONCatch;
import com.android.incongress.cd.conference.utils.LogUtils;
import com.android.incongress.cd.conference.widget.refresh_view.XRefreshView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 专家秘书: the user's academic tasks and the contribution results, both reached from the entries
 * of ll_scretary. One request gives the tasks and the tip shown with the results.
 */
public class ScretaryProfessorFragment extends BaseStatisticsFragment {
    /**
     * These four are filled by ButterKnife.bind in onCreateView, so nothing may read them before
     * that call.
     */
    LinearLayout title_back_panel;
    TextView title_text;
    XRefreshView custom_view;
    LinearLayout ll_scretary;

    /**
     * Kept so that onDestroyView can release the view references; it is null before binding and
     * after release.
     */
    private Unbinder unbinder;
    /**
     * Shared by the network callback, which refills it in place, and the task row's listener,
     * which copies it when tapped. The list object is never replaced, so each tap sees the latest
     * answer.
     */
    private ArrayList<ActivityBean> mActivityList = new ArrayList<>();
    // Html.fromHtml in ContributeResultActivity needs a non-null tip, also before the answer came.
    private String mContentTip = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scretary_professor, container, false);
        unbinder = ButterKnife.bind(this, view);
        title_text.setText(getString(R.string.my_secretary_new));
        // A tab of the home screen: there is nothing to go back to.
        title_back_panel.setVisibility(View.GONE);

        // Rows appear in the order they are added: tasks first, results second.
        addEntry(getString(R.string.scretary_my_task), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PersonAssignActivity.class);
                // A new ArrayList copy is sent, so a later refresh of mActivityList cannot change
                // the list this activity was given. The cast selects the Serializable overload of
                // putExtra.
                intent.putExtra(PersonAssignActivity.LIST_BEAN, (Serializable) new ArrayList<>(mActivityList));
                startActivity(intent);
            }
        });
        // It is final so the anonymous listener can use it. The same text serves as the row label
        // and as the title passed to the result screen.
        final String resultTitle = getString(R.string.scretary_contribute_result);
        addEntry(resultTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ContributeResultActivity.class);
                // Read at tap time, so this is the tip from the last successful answer, or ""
                // before there has been one.
                intent.putExtra(ContributeResultActivity.CONTEMT_TIP, mContentTip);
                intent.putExtra(ContributeResultActivity.CONTEMT_TITLE, resultTitle);
                startActivity(intent);
            }
        });

        // Started after the rows exist. The rows work without the answer and pass empty data until
        // it succeeds.
        getProfessorSecretary();
        return view;
    }

    /**
     * Inflates one entry with ll_scretary as parent but attachToRoot false, so the parent's layout
     * params apply, then adds it explicitly. The layout root must be a TextView, or the cast
     * fails.
     */
    private void addEntry(String text, View.OnClickListener listener) {
        TextView entry = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.scretary_entry_item, ll_scretary, false);
        entry.setText(text);
        entry.setOnClickListener(listener);
        ll_scretary.addView(entry);
    }

    private void getProfessorSecretary() {
        // The response body is decoded as GBK text.
        CHYHttpClientUsage.getInstanse().doGetProfessorSecretary(new JsonHttpResponseHandler("GBK") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                // JSONCatch reads activityArray from the response, and Gson turns it into
                // ActivityBean objects. The anonymous TypeToken keeps the List element type that
                // erasure would otherwise drop.
                List<ActivityBean> temp = new Gson().fromJson(JSONCatch.parseJsonarray("activityArray", response).toString(),
                        new TypeToken<List<ActivityBean>>() {
                        }.getType());
                // Cleared and refilled rather than reassigned, so the listener keeps reading the
                // same list object.
                mActivityList.clear();
                mActivityList.addAll(temp);
                // optString gives "" when contentTip is absent, so the tip stays non-null.
                mContentTip = response.optString("contentTip");
                LogUtils.println("专家秘书 任务数 === ? " + mActivityList.size());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // A failure only logs; the previous list and tip stay as they were.
                LogUtils.println("专家秘书 获取失败 === ? " + throwable);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The guard makes a second call, or a call when binding never happened, do nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}

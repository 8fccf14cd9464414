/*
 * Shows the results of a contribution request. On start it requests the data over HTTP, fills a
 * list adapter with the parsed entries, and shows a title and tip passed in by the launching
 * Intent. The adapter shares beanList with the activity, so the response handler refills that list
 * in place and notifies the adapter instead of building a new one. Page start and end are reported
 * to analytics in onResume and onPause.
 */
package com.android.incongress.cd.conference.fragments.professor_secretary;

import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.api.CHYHttpClientUsage;
import com.android.incongress.cd.conference.base.BaseActivity;
import com.android.incongress.cd.conference.fragments.professor_secretary.adapter.ContributeListAdapter;
import com.android.incongress.cd.conference.fragments.professor_secretary.bean.ContributeResultBean;
import com.android.incongress.cd.conference.utils.JSONCatch;
import com.android.incongress.cd.conference.utils.ToastUtils;
import com.android.incongress.cd.conference.widget.ListViewForFix;
import com.android.incongress.cd.conference.widget.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ContributeResultActivity extends BaseActivity {
    /**
     * Intent extra keys the launcher uses to pass the HTML tip text and the header title.
     */
    public static String CONTEMT_TIP = "content_tip";
    public static String CONTEMT_TITLE = "content_title";
    /**
     * Backing list shared with the adapter. It is changed in place and never replaced, so the
     * adapter keeps seeing the current data.
     */
    private List<ContributeResultBean> beanList = new ArrayList<>();

    @BindView(R.id.rv_list) ListViewForFix rv_list;
    @BindView(R.id.content_tip) TextView content_tip;
    @BindView(R.id.title_text) TextView title_text;
    private ContributeListAdapter adapter;
    private String contentTip,contentTitle;

    @Override
    protected void setContentView() {
        setContentView(R.layout.contribute_result_fragment);
    }

    @Override
    protected void initViewsAction() {
        getContributeResult();
        contentTip = this.getIntent().getStringExtra(CONTEMT_TIP);
        contentTitle = this.getIntent().getStringExtra(CONTEMT_TITLE);
        title_text.setText(contentTitle);
        adapter = new ContributeListAdapter(this, beanList);
        rv_list.setAdapter(adapter);
    }

    @OnClick(R.id.title_back_panel)
    void clickBack() {
        finish();
    }

    /**
     * The handler decodes the response as GBK, and Gson parses the JSON element named "array" into
     * a list of beans.
     */
    private void getContributeResult() {
        CHYHttpClientUsage.getInstanse().doGetContributeResult(
                new JsonHttpResponseHandler("GBK") {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    List<ContributeResultBean> temp = new Gson().fromJson(JSONCatch.parseJsonarray("array", response).toString(),
                            new TypeToken<List<ContributeResultBean>>() {
                            }.getType());
                    // Clearing before adding leaves the list holding only this response's entries,
                    // not earlier ones plus these.
                    beanList.clear();
                    beanList.addAll(temp);
                    adapter.notifyDataSetChanged();
                    // The tip is rendered as HTML and is set only when results arrive
                    // successfully.
                    content_tip.setText(Html.fromHtml(contentTip));
                }
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    // On failure the list is left unchanged and only a toast is shown.
                    ToastUtils.showToast("获取信息失败，请联系管理员");
                }
            });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("专家秘书");
        StatusBarUtil.setStatusBarDarkTheme(this, true);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("专家秘书");
    }
}

/*
 * Opens a live broadcast page. startCitCollegeActivity puts the title and url into the intent.
 * Once BaseActivity has set the layout, initViewsAction reads them back, shows the title and loads
 * the url in the WebView. The WebView lives only as long as the screen and is destroyed with it.
 */
package com.android.incongress.cd.conference;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.incongress.cd.conference.base.BaseActivity;
import com.android.incongress.cd.conference.utils.LogUtils;
import com.android.incongress.cd.conference.utils.StringUtils;

/**
 * Plays a live broadcast: the title in the title bar and the live url in a WebView.
 */
public class CollegeActivity extends BaseActivity {
    /**
     * Intent extra keys shared by the starter and by initViewsAction. Both sides must use the same
     * keys, or getStringExtra reads back null.
     */
    private static final String BUNDLE_TITLE = "college_title";
    private static final String BUNDLE_URL = "college_url";

    private TextView title_text;
    private LinearLayout title_back_panel;
    private WebView mWebView;

    /**
     * The title may be bilingual ("中文#@#English"); the part of the current language is shown.
     */
    public static void startCitCollegeActivity(Activity activity, String title, String url, int type) {
        Intent intent = new Intent(activity, CollegeActivity.class);
        intent.putExtra(BUNDLE_TITLE, title);
        intent.putExtra(BUNDLE_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_college);
    }

    @Override
    protected void initViewsAction() {
        title_text = (TextView) findViewById(R.id.title_text);
        title_back_panel = (LinearLayout) findViewById(R.id.title_back_panel);
        mWebView = (WebView) findViewById(R.id.web_college);

        title_text.setText(StringUtils.getNeedString(getIntent().getStringExtra(BUNDLE_TITLE)));
        title_back_panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String url = getIntent().getStringExtra(BUNDLE_URL);
        LogUtils.println("直播地址 === ? " + url);
        // JavaScript is on and a plain WebViewClient is set, so pages and their redirects load
        // inside this WebView instead of the url being handed to another app.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its page stops with the screen. The
        // null check covers a view that was never found.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}

/*
 * Full-screen viewer for a single poster image. startViewPagerActivity puts the image URL into the
 * intent. The setContentView override reads that URL back, inflates the layout and loads the image
 * into its ImageView.
 */
package com.android.incongress.cd.conference.ui.exhibitor;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.base.BaseActivity;
import com.android.incongress.cd.conference.utils.PicUtils;

public class NewScenicXiuPicsViewpagerActivity extends BaseActivity {
    /**
     * The key is called "bundle_position", but it carries the image URL, not a position.
     */
    private static final String BUNDLE_URL = "bundle_position";
    private String mPics;
    private ImageView image;

    public static final void startViewPagerActivity(Context ctx, String url)
    {
        Intent intent = new Intent();
        intent.setClass(ctx, NewScenicXiuPicsViewpagerActivity.class);
        intent.putExtra(BUNDLE_URL, url);
        ctx.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        // Read before the layout is set so the URL is ready to load into the view.
        mPics=getIntent().getStringExtra(BUNDLE_URL);
        setContentView(R.layout.activity_schedule_image);
        image=(ImageView) findViewById(R.id.image);
        PicUtils.loadImageUrl(this,mPics,image);
    }

    @Override
    protected void initViewsAction() {

    }


}

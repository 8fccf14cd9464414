/*
 * Shows one video from the values in its intent. initViewsAction copies the extras into the views,
 * sets up an empty comment list and starts the player at once. The like state lives only in
 * mIsLaud and mLaudCount: showLove draws it and clickLove flips it, so nothing is saved or sent.
 * The binding calls the click methods, and the player is released when the screen is destroyed.
 */
package com.android.incongress.cd.conference;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.incongress.cd.conference.base.BaseActivity;
import com.android.incongress.cd.conference.ui.college.model.CollegeCommentBean;
import com.android.incongress.cd.conference.ui.poster.model.PosterCommentAdapter;
import com.android.incongress.cd.conference.utils.LogUtils;
import com.android.incongress.cd.conference.widget.ListViewForFix;
import com.android.incongress.cd.conference.widget.list_view.RecyclerViewEmptySupport;
import com.android.incongress.cd.conference.widget.refresh_view.XRefreshView;

import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the video given by the intent and shows its texts, its like and its comments. Views are
 * bound by VideoPlayDetailActivity_ViewBinding.
 */
public class VideoPlayDetailActivity extends BaseActivity {
    /**
     * Extra keys read in initViewsAction. A missing text extra passes null to setText, which
     * leaves that view empty.
     */
    public static final String VIDEO_URL = "video_url";
    public static final String VIDEO_TITLE = "video_title";
    public static final String VIDEO_AUTHOR = "video_author";
    public static final String VIDEO_ADDRESS = "video_address";
    public static final String VIDEO_CONTENT = "video_content";
    /** int: how many people watched the video */
    public static final String VIDEO_PEOPLE_NUMBER = "video_people_number";
    /** int: how many likes the video has */
    public static final String VIDEO_LAUD_COUNT = "video_laud_count";

    ImageView title_back_polyv;
    TextView lv_top;
    VideoPlayer videoPlay;
    TextView sec_author;
    TextView title_address;
    TextView content;
    TextView video_peopel_number;
    ListViewForFix xRecyclerView;
    RecyclerViewEmptySupport rcv_comments;
    TextView comment_number;
    ImageView iv_love;
    TextView collect_number;
    TextView tv_comment_all_title;
    NestedScrollView sv_view;
    LinearLayout empty_view;
    XRefreshView custom_view;

    /**
     * Kept after setup for sharing and for the player.
     */
    private String mUrl, mTitle;
    /**
     * The like state starts unliked. The count starts at the VIDEO_LAUD_COUNT extra, or 0 when it
     * is missing.
     */
    private boolean mIsLaud;
    private int mLaudCount;
    /**
     * Backing list for the adapter. Nothing adds to it here, so it stays empty.
     */
    private List<CollegeCommentBean> mComments = new ArrayList<>();
    private PosterCommentAdapter mCommentAdapter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_video_play_detail);
    }

    @Override
    protected void initViewsAction() {
        Intent intent = getIntent();
        mUrl = intent.getStringExtra(VIDEO_URL);
        mTitle = intent.getStringExtra(VIDEO_TITLE);
        mLaudCount = intent.getIntExtra(VIDEO_LAUD_COUNT, 0);

        lv_top.setText(mTitle);
        sec_author.setText(intent.getStringExtra(VIDEO_AUTHOR));
        title_address.setText(intent.getStringExtra(VIDEO_ADDRESS));
        content.setText(intent.getStringExtra(VIDEO_CONTENT));
        // The count is the format argument of video_people_number; a missing extra reads as 0.
        video_peopel_number.setText(getString(R.string.video_people_number, intent.getIntExtra(VIDEO_PEOPLE_NUMBER, 0)));
        showLove();

        // No comments are loaded here: the list starts empty, so the empty view shows.
        rcv_comments.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the list scrolls with the outer NestedScrollView instead of
        // on its own.
        rcv_comments.setNestedScrollingEnabled(false);
        mCommentAdapter = new PosterCommentAdapter(this, mComments, new PosterCommentAdapter.OnInnerItemClickListener() {
            @Override
            public void onSupportClick(int pos) {
                LogUtils.println("support comment " + pos);
            }

            @Override
            public void onCommentClick(int pos) {
                LogUtils.println("reply comment " + pos);
            }
        });
        rcv_comments.setAdapter(mCommentAdapter);
        rcv_comments.setEmptyView(empty_view);
        // This reads 0 because nothing has been added to mComments.
        comment_number.setText(String.valueOf(mComments.size()));

        LogUtils.println("play video " + mUrl);
        videoPlay.setUp(mUrl);
        // Playback begins as soon as the screen is set up, without waiting for a tap.
        videoPlay.start();
    }

    /**
     * Draws the like icon and count from mIsLaud and mLaudCount; every change to either must be
     * followed by this call.
     */
    private void showLove() {
        iv_love.setImageResource(mIsLaud ? R.drawable.collect_handed : R.drawable.collect_hand);
        collect_number.setText(String.valueOf(mLaudCount));
    }

    void clickFinish() {
        finish();
    }

    void clickLove() {
        // With 5 likes and not liked, a tap makes it liked with 6, and a second tap returns it to
        // unliked with 5. Nothing else keeps this state, so it resets when the screen is built
        // again.
        mIsLaud = !mIsLaud;
        mLaudCount += mIsLaud ? 1 : -1;
        showLove();
    }

    void clickShare() {
        // Sends the title as subject and "title url" as text through the system chooser, so the
        // user picks the app.
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        send.putExtra(Intent.EXTRA_TEXT, mTitle + " " + mUrl);
        startActivity(Intent.createChooser(send, getString(R.string.video_share)));
    }

    void clickComment() {
        scrollToComments();
    }

    void ivClickComment() {
        scrollToComments();
    }

    /**
     * Scrolls so the comment title is at the top (as far as the content allows).
     */
    private void scrollToComments() {
        // Adds up each view's top, which is relative to its own parent, until it reaches the view
        // whose parent is sv_view; that sum is the title's y inside the scroll content. For
        // example, a title at 40 inside a block at 300 gives 340. The title must sit inside
        // sv_view for the walk to end there.
        int y = 0;
        View view = tv_comment_all_title;
        while (view != null && view.getParent() != sv_view) {
            y += view.getTop();
            view = (View) view.getParent();
        }
        sv_view.scrollTo(0, y);
    }

    @Override
    protected void onDestroy() {
        // Releasing the player before super.onDestroy stops playback when the screen goes away.
        videoPlay.release();
        super.onDestroy();
    }
}

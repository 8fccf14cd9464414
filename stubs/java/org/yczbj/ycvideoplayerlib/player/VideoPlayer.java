// Stand-in for the YCVideoPlayer library's player view (a video renderer, not rebuilt here): a
// plain view that holds the url it is given and shows it with its play state.
package org.yczbj.ycvideoplayerlib.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VideoPlayer extends FrameLayout {
    private final TextView mState;
    private String mUrl;
    private boolean mPlaying;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mState = new TextView(context);
        addView(mState);
    }

    public void setUp(String url) {
        mUrl = url;
        mPlaying = false;
        mState.setText(url);
    }

    public void start() {
        mPlaying = mUrl != null;
        mState.setText((mPlaying ? "▶ " : "") + mUrl);
    }

    public void release() {
        mPlaying = false;
        mState.setText(mUrl);
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isPlaying() {
        return mPlaying;
    }
}

/*
 * Tests PosterCommentAdapter binding CollegeCommentBean rows into CommentViewHolder views and
 * passing taps to its OnInnerItemClickListener. A full bind decodes the name and content, prefixes
 * replies with the parent user's name, and picks the like icon and count; a bind with a payload
 * list updates only the like state and writes the new count back into the bean. Drawables are
 * compared by the resource id they were created from.
 */
package com.android.incongress.cd.conference.ui.poster.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.ui.college.model.CollegeCommentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PosterCommentAdapterTest {
    /**
     * Each listener call appends a label with the adapter position, so order and position can be
     * asserted together.
     */
    private final List<String> clicks = new ArrayList<>();

    private static CollegeCommentBean bean(String name, String content, String parent, int laud, int count) {
        CollegeCommentBean b = new CollegeCommentBean();
        b.setUserName(name);
        b.setContent(content);
        b.setParentUserName(parent);
        b.setIsLaud2(laud);
        b.setLaudCount(count);
        return b;
    }

    private static int image(ImageView v) {
        // Robolectric records which resource the drawable came from, so icons can be compared by
        // id.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void bindsDecodedCommentsLikesAndTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Names and content arrive percent-encoded twice, and the expected text shows both layers
        // decoded.
        List<CollegeCommentBean> list = Arrays.asList(
                bean("%25E5%25BC%25A0%25E4%25B8%2589", "Great%2520talk", null, 1, 3),
                // "50%" is "50%25" once encoded; the adapter keeps the lone "%" of the first decode
                bean("Bob", "Agree%252050%25", "Ann%2520Lee", 0, 0));
        PosterCommentAdapter adapter = new PosterCommentAdapter(activity, list, new PosterCommentAdapter.OnInnerItemClickListener() {
            @Override
            public void onSupportClick(int pos) {
                clicks.add("like " + pos);
            }

            @Override
            public void onCommentClick(int pos) {
                clicks.add("reply " + pos);
            }
        });
        FrameLayout parent = new FrameLayout(activity);
        PosterCommentAdapter.CommentViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        assertEquals("张三", first.tvCommentName.getText().toString());
        assertEquals("Great talk", first.tvCommentContent.getText().toString());
        // isLaud2 of 1 shows the liked icon and the count of 3.
        assertEquals(R.drawable.collect_handed, image(first.iv_support));
        assertEquals("3", first.tv_collect_hand.getText().toString());

        PosterCommentAdapter.CommentViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1);
        // A reply shows "@", the decoded parent name and four spaces before the content.
        assertEquals("@Ann Lee    Agree 50%", second.tvCommentContent.getText().toString());
        // isLaud2 of 0 shows the unliked icon.
        assertEquals(R.drawable.collect_hand, image(second.iv_support));

        // A bind with a payload list updates only the like icon and count of the existing holder.
        adapter.onBindViewHolder(second, 1, Arrays.<Object>asList(1, 1));
        assertEquals("1", second.tv_collect_hand.getText().toString());
        assertEquals(R.drawable.collect_handed, image(second.iv_support));
        // The payload bind also stores the new count in the bean itself.
        assertEquals(1, list.get(1).getLaudCount());

        second.iv_support.performClick();
        second.tv_connect_user.performClick();
        // Both taps report the bound position 1, like first and reply second.
        assertEquals(Arrays.asList("like 1", "reply 1"), clicks);
    }
}

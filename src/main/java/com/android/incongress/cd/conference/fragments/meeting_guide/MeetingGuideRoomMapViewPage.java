/*
 * Lets the user swipe through all venue maps. initViewsAction reads the map list once, gives the
 * pager an adapter that builds an ImageView per page on demand, keeps the title in step with the
 * selected page, and then jumps to the requested picture. vp_pager and title_text must already be
 * bound when initViewsAction runs.
 */
package com.android.incongress.cd.conference.fragments.meeting_guide;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.base.BaseActivity;
import com.android.incongress.cd.conference.model.ConferenceDbUtils;
import com.android.incongress.cd.conference.model.Map;
import com.android.incongress.cd.conference.utils.PicUtils;
import com.android.incongress.cd.conference.utils.StringUtils;
import com.android.incongress.cd.conference.widget.ScrollControlViewpager;

import java.util.List;

/**
 * The venue pictures (all maps) one per page, starting at the picture given by MAP_POSITION; the
 * title shows the current picture's remark in the app language.
 */
public class MeetingGuideRoomMapViewPage extends BaseActivity {

    /**
     * Index of the first picture to show in ConferenceDbUtils.getAllMaps().
     */
    public static final String MAP_POSITION = "mapPosition";

    /**
     * Filled by the generated binding, hence package-private.
     */
    ScrollControlViewpager vp_pager;
    LinearLayout title_back_panel;
    TextView title_text;

    /**
     * Read once; the page count, picture URLs and titles all index this same list.
     */
    private List<Map> mMaps;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_meeting_guide_room_map_view_page);
    }

    @Override
    protected void initViewsAction() {
        mMaps = ConferenceDbUtils.getAllMaps();
        vp_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mMaps.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is a new ImageView that loads its picture again; destroyItem removes
                // it, so a page dropped by the pager is rebuilt and reloaded when swiped back to.
                ImageView imageView = new ImageView(MeetingGuideRoomMapViewPage.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                PicUtils.loadImageUrl(MeetingGuideRoomMapViewPage.this, mMaps.get(position).getMapUrl(), imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        vp_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        // An index outside the list falls back to the first picture, e.g. 7 with five maps opens
        // picture 0; a negative value does the same.
        int position = getIntent().getIntExtra(MAP_POSITION, 0);
        if (position < 0 || position >= mMaps.size()) position = 0;
        // Without animation, so the pager opens on the picture instead of sliding to it.
        vp_pager.setCurrentItem(position, false);
        // Called directly because onPageSelected does not come when the pager is already on that
        // page, such as index 0.
        showTitle(position);
    }

    private void showTitle(int position) {
        // With no maps the title is cleared instead of indexing an empty list.
        if (position < mMaps.size())
            title_text.setText(StringUtils.getNeedString(mMaps.get(position).getMapRemark()));
        else
            title_text.setText("");
    }

    void onBackClick() {
        finish();
    }
}

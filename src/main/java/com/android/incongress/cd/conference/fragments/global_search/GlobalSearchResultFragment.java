/*
 * Shows the search results that GlobalSearchFragment hands over and routes a tap on a result to
 * the screen for its type. Results and layout params may arrive before the view exists, so
 * setResults and setLayoutParams keep them in fields. onViewCreated applies them once the tab
 * layout and pager are found. showResults builds the pager adapter from the result map and names
 * the tabs, and the adapter calls back into the three click methods.
 */
package com.android.incongress.cd.conference.fragments.global_search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.adapters.GlobalSearchTypePagerAdapter;
import com.android.incongress.cd.conference.base.BaseFragment;
import com.android.incongress.cd.conference.fragments.meeting_guide.MeetingGuideRoomMapViewPage;
import com.android.incongress.cd.conference.fragments.meeting_schedule.SessionDetailViewPageActivity;
import com.android.incongress.cd.conference.fragments.question.MakeQuestionMeetActivity;
import com.android.incongress.cd.conference.model.ConferenceDbUtils;
import com.android.incongress.cd.conference.model.Session;
import com.android.incongress.cd.conference.model.Speaker;
import com.android.incongress.cd.conference.utils.GlobalSearchUtils;
import com.android.incongress.cd.conference.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Search results of GlobalSearchFragment: one page per searched type, the type's name on its tab.
 */
public class GlobalSearchResultFragment extends BaseFragment implements GlobalSearchTypePagerAdapter.OnItemClickListener {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Held only while no view exists; onViewCreated applies it.
     */
    private ViewGroup.LayoutParams mLayoutParams;
    /**
     * Results by search type, kept so they are shown again whenever the view is built anew.
     */
    private Map<Integer, List> mResults;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflating with no parent drops the layout root's layout params, which setLayoutParams
        // can then supply.
        return inflater.inflate(R.layout.fragment_global_search_result, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_search_result);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_search_result);
        // The tabs are linked before any adapter is set. From then on each setAdapter on the pager
        // rebuilds the tabs, so the tab texts must be set after it, as showResults does.
        mTabLayout.setupWithViewPager(mViewPager);
        if (mLayoutParams != null)
            view.setLayoutParams(mLayoutParams);
        // Results given before the view existed are shown now.
        if (mResults != null)
            showResults();
    }

    /**
     * Params set before the view exists are kept and applied in onViewCreated.
     */
    public void setLayoutParams(ViewGroup.LayoutParams lp) {
        if (getView() != null)
            getView().setLayoutParams(lp);
        else {
            mLayoutParams = lp;
        }
    }

    /**
     * The results are kept; they are shown at once when the view exists, else in onViewCreated.
     */
    public void setResults(Map<Integer, List> results) {
        mResults = results;
        // Both checks matter: after the view is destroyed, mViewPager still holds the old pager,
        // and getView alone does not prove onViewCreated has found the pager.
        if (getView() != null && mViewPager != null)
            showResults();
    }

    private void showResults() {
        mViewPager.setAdapter(new GlobalSearchTypePagerAdapter(getContext(), mResults, this));
        // The pager adapter has no page titles: the tabs get the names of the types, in the
        // adapter's page order (the map's key order).
        List<Integer> keys = new ArrayList<>(mResults.keySet());
        // Stops at the smaller count, so extra keys or extra tabs cause no error. For example,
        // keys for schedules and speakers name tabs 0 and 1.
        for (int i = 0; i < keys.size() && i < mTabLayout.getTabCount(); i++) {
            mTabLayout.getTabAt(i).setText(getTypeTitle(keys.get(i)));
        }
    }

    private String getTypeTitle(int type) {
        if (type == GlobalSearchUtils.SEARCH_TYPE_SCHEDULES)
            return getString(R.string.schedule);
        else if (type == GlobalSearchUtils.SEARCH_TYPE_SPEAKERS)
            return getString(R.string.speaker);
        else if (type == GlobalSearchUtils.SEARCH_TYPE_VENUE_PICTURES)
            return getString(R.string.venue_pictures);
        // An unknown type gives an empty tab text rather than an error.
        return "";
    }

    @Override
    public void onScheduleItemClick(int position, List<Session> sessions) {
        Intent intent = new Intent(getActivity(), SessionDetailViewPageActivity.class);
        // Copied into an ArrayList so the list goes as a Serializable extra whatever list type the
        // adapter passed. The detail screen pages through it, starting at position.
        intent.putExtra(SessionDetailViewPageActivity.SESSION_LIST, new ArrayList<>(sessions));
        intent.putExtra(SessionDetailViewPageActivity.SESSION_POSITION, position);
        intent.putExtra(SessionDetailViewPageActivity.SESSION_MEET_POSITION, 0);
        startActivity(intent);
    }

    @Override
    public void onSpeakerItemClick(int position, List<Speaker> speakers) {
        Speaker speaker = speakers.get(position);
        // The English name is used only when the current language is "en"; any other language gets
        // speakerName.
        boolean english = "en".equals(LanguageUtil.getCurrentLan(getContext()));
        Intent intent = new Intent(getActivity(), MakeQuestionMeetActivity.class);
        intent.putExtra(MakeQuestionMeetActivity.ASK_SPEAKER_NAME, english ? speaker.getSpeakerNameEn() : speaker.getSpeakerName());
        intent.putExtra(MakeQuestionMeetActivity.ASK_SPEAKER_ID, speaker.getSpeakerId());
        // No meeting: askMeeting URL-encodes the meeting name, so it must not be null.
        intent.putExtra(MakeQuestionMeetActivity.ASK_MEETING_NAME, "");
        startActivity(intent);
    }

    @Override
    public void onVenuePictureItemClick(int position, List<com.android.incongress.cd.conference.model.Map> maps) {
        // The room map pages through all maps, so the picture is found there by its id.
        int mapId = maps.get(position).getMapId();
        List<com.android.incongress.cd.conference.model.Map> allMaps = ConferenceDbUtils.getAllMaps();
        // If no map matches, index stays 0 and the room map opens at its first page. For example,
        // a result map id of 7 with all map ids 3, 5 and 7 gives index 2.
        int index = 0;
        for (int i = 0; i < allMaps.size(); i++) {
            if (allMaps.get(i).getMapId() == mapId) {
                index = i;
                break;
            }
        }
        Intent intent = new Intent(getActivity(), MeetingGuideRoomMapViewPage.class);
        intent.putExtra(MeetingGuideRoomMapViewPage.MAP_POSITION, index);
        startActivity(intent);
    }
}

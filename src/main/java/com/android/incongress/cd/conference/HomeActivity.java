/*
 * Runs the main screen as five tab fragments in one container, under a shared title bar.
 * initViewsAction adds all tabs in one transaction and detaches all but the first. The bottom bar
 * then calls showTab, which clears any opened fragments and swaps which tab is attached. Fragments
 * opened from a tab with addFragment go on the back stack. performBackClick or the system back key
 * pops them and restores the tab's title when none remain. mCurrentTab is the state these steps
 * share, and the index order of mTabs, mTabTitles and the bar's items must match.
 */
package com.android.incongress.cd.conference;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.incongress.cd.conference.base.BaseActivity;
import com.android.incongress.cd.conference.fragments.global_search.GlobalSearchFragment;
import com.android.incongress.cd.conference.fragments.live.LiveNewFragment;
import com.android.incongress.cd.conference.fragments.meeting.online.schedule.MeetingScheduleListActionOlineFragment;
import com.android.incongress.cd.conference.fragments.professor_secretary.ScretaryProfessorFragment;
import com.android.incongress.cd.conference.statistics.StatisticsUtil;
import com.android.incongress.cd.conference.statistics.VideoStatisticsUtil;
import com.android.incongress.cd.conference.ui.exhibitor.NewPostListFragment;
import com.android.incongress.cd.conference.utils.CommonUtils;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The start screen: a title bar over the five tabs of the bottom navigation bar. Fragments opened
 * from a tab with addFragment are shown over it and go back with performBackClick.
 */
public class HomeActivity extends BaseActivity {
    /**
     * Passed as the type to NewPostListFragment.getInstance for the poster tab.
     */
    private static final int EXHIBITOR_POSTER_TYPE = 1;

    /**
     * These view fields are filled when BaseActivity binds the views, which happens before
     * initViewsAction runs, so they can be used there and later.
     */
    ImageView mBackButton;
    ImageView mHomeGuide;
    Button mHomeButton;
    TextView mTitleView;
    LinearLayout mCoustomRightView;
    LinearLayout mCustomTitleView;
    LinearLayout mBackButtonPanel;
    LinearLayout mHomeButtonPanel;
    RelativeLayout mTitleContainer;
    BottomNavigationBar mNavigationBar;

    /**
     * Tab fragments by bar position, 0 to 4. The list is filled once in initViewsAction and never
     * reordered.
     */
    private final List<Fragment> mTabs = new ArrayList<>();
    /**
     * Title strings by the same positions as mTabs and the bar items; showTabTitle picks one by
     * mCurrentTab.
     */
    private final int[] mTabTitles = {R.string.tab_schedule, R.string.tab_live, R.string.tab_search, R.string.tab_poster, R.string.tab_secretary};
    /**
     * Position of the attached tab. It starts at 0, matching the only tab left attached after
     * setup.
     */
    private int mCurrentTab;
    /**
     * Right-panel view of the schedule tab, built once and reused each time the schedule title is
     * shown.
     */
    private View mScheduleRightView;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_home);
    }

    @Override
    protected void initViewsAction() {
        MeetingScheduleListActionOlineFragment schedule = new MeetingScheduleListActionOlineFragment();
        // Each tab gets its module id and name as arguments; the poster tab gets its arguments
        // from getInstance instead.
        mTabs.add(withModule(schedule, 1, "schedule"));
        mTabs.add(withModule(new LiveNewFragment(), 2, "live"));
        mTabs.add(withModule(new GlobalSearchFragment(), 3, "search"));
        mTabs.add(NewPostListFragment.getInstance(getString(R.string.tab_poster), EXHIBITOR_POSTER_TYPE));
        mTabs.add(withModule(new ScretaryProfessorFragment(), 5, "secretary"));

        // All tabs are added once so the manager holds them. Detaching every tab but the first in
        // the same transaction keeps those tabs from building views until shown. commitNow applies
        // this at once, before showTab or showTabTitle can need it.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mTabs.size(); i++) {
            transaction.add(R.id.home_container, mTabs.get(i));
            if (i != 0) {
                transaction.detach(mTabs.get(i));
            }
        }
        transaction.commitNow();

        // The schedule fragment is handed the right view so it can hook its own listeners to it.
        mScheduleRightView = CommonUtils.initView(this, R.layout.title_right_schedule);
        schedule.setRightListener(mScheduleRightView);
        mBackButtonPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performBackClick();
            }
        });

        // setFirstSelectedPosition(0) keeps the bar in step with mCurrentTab, which starts at 0.
        mNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        mNavigationBar.addItem(new BottomNavigationItem(R.drawable.tab_schedule, R.string.tab_schedule))
                .addItem(new BottomNavigationItem(R.drawable.tab_live, R.string.tab_live))
                .addItem(new BottomNavigationItem(R.drawable.tab_search, R.string.tab_search))
                .addItem(new BottomNavigationItem(R.drawable.tab_poster, R.string.tab_poster))
                .addItem(new BottomNavigationItem(R.drawable.tab_secretary, R.string.tab_secretary))
                .setFirstSelectedPosition(0)
                .initialise();
        mNavigationBar.setTabSelectedListener(new BottomNavigationBar.SimpleOnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                showTab(position);
            }
        });
        // The listener is set after initialise, so it is not called for the first tab; its title
        // is set here instead.
        showTabTitle();

        // Sends what the earlier runs recorded.
        StatisticsUtil.INSTANCE.uploadStatistics();
        VideoStatisticsUtil.INSTANCE.uploadStatistics();
    }

    /**
     * Sets the arguments before the fragment is added, replacing any arguments it had.
     */
    private Fragment withModule(Fragment fragment, int moduleId, String moduleName) {
        Bundle args = new Bundle();
        args.putInt("moduleId", moduleId);
        args.putString("moduleName", moduleName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Closes what was opened over the current tab, then shows the tab at position. Only the shown
     * tab is attached, so a tab starts when it is shown and stops when it is left, which is what
     * BaseStatisticsFragment records.
     */
    private void showTab(int position) {
        FragmentManager manager = getSupportFragmentManager();
        // Pops every back stack entry at once, so fragments opened over the old tab do not stay
        // over the new one.
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Detaching the old tab ends its view, and attaching the new one rebuilds its view.
        // commitNow finishes both before mCurrentTab and the title change. For example, on the
        // schedule tab, tapping the search item detaches tab 0, attaches tab 2 and sets
        // mCurrentTab to 2.
        manager.beginTransaction().detach(mTabs.get(mCurrentTab)).attach(mTabs.get(position)).commitNow();
        mCurrentTab = position;
        showTabTitle();
    }

    /**
     * The schedule and exhibitor tabs use this title bar; the others draw their own.
     */
    private void showTabTitle() {
        // Tab 0 shows the title text, the schedule right view and the bar. Tab 3 shows the title
        // text and the bar, with no right panel. Tabs 1, 2 and 4 hide the whole bar. The back,
        // home, custom title and guide views are hidden for every tab.
        boolean schedule = mCurrentTab == 0;
        setTitleEntry(false, false, true, getString(mTabTitles[mCurrentTab]), schedule ? mScheduleRightView : null,
                schedule, false, false, schedule || mCurrentTab == 3);
    }

    /**
     * from is hidden, not removed, so its view and state are kept and it shows again when the
     * entry pops. commit runs later on the main thread, so the new fragment is not yet added when
     * this returns.
     */
    public void addFragment(Fragment from, Fragment to) {
        getSupportFragmentManager().beginTransaction()
                .hide(from)
                .add(R.id.home_container, to)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Goes back from a fragment opened with addFragment, or leaves the app when none is open.
     */
    public void performBackClick() {
        FragmentManager manager = getSupportFragmentManager();
        // The tab's title is restored only once the last opened fragment is gone, since an opened
        // fragment may have set its own title bar.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate();
            if (manager.getBackStackEntryCount() == 0) {
                showTabTitle();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        performBackClick();
    }

    /**
     * Sets what the title bar shows; rightView, when given, replaces the content of the right
     * panel.
     */
    public void setTitleEntry(boolean showBack, boolean showHome, boolean showTitleText, String title, View rightView,
                              boolean showRight, boolean showCustomTitle, boolean showGuide, boolean showTitleBar) {
        mBackButtonPanel.setVisibility(showBack ? View.VISIBLE : View.GONE);
        mHomeButtonPanel.setVisibility(showHome ? View.VISIBLE : View.GONE);
        mTitleView.setVisibility(showTitleText ? View.VISIBLE : View.GONE);
        if (title != null) {
            mTitleView.setText(title);
        }
        // The parent check skips removing and re-adding a view already shown here. If another
        // parent holds rightView, addView throws, so rightView must be free or already in this
        // panel. A null rightView keeps the current content, and only showRight hides it.
        if (rightView != null && rightView.getParent() != mCoustomRightView) {
            mCoustomRightView.removeAllViews();
            mCoustomRightView.addView(rightView);
        }
        mCoustomRightView.setVisibility(showRight ? View.VISIBLE : View.GONE);
        mCustomTitleView.setVisibility(showCustomTitle ? View.VISIBLE : View.GONE);
        mHomeGuide.setVisibility(showGuide ? View.VISIBLE : View.GONE);
        mTitleContainer.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
    }
}

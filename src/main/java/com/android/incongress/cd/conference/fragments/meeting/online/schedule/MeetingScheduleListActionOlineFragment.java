/*
 * Shows the conference schedule as one pager page per session day. The day list is built from
 * every stored session and handed to both the date picker and the pager adapter, and mCurrentPage
 * keeps the two in step. On creation the pager opens on today's day if it is listed, preloads a
 * neighbouring page and, the first time only, plays a sideways nudge. Scrolling a list past 200
 * shrinks the search box once, and a swipe tip fades in when the list rests and out while it
 * moves. onResume hides the activity's title panel and onPause shows it again.
 */
package com.android.incongress.cd.conference.fragments.meeting.online.schedule;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TypeConverter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.incongress.cd.conference.HomeActivity;
import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.adapters.MeetingScheduleListFragmentOlineAdapter;
import com.android.incongress.cd.conference.base.AppApplication;
import com.android.incongress.cd.conference.base.BaseStatisticsFragment;
import com.android.incongress.cd.conference.fragments.search_schedule.SegmentScheduleActionFragment;
import com.android.incongress.cd.conference.model.ConferenceDbUtils;
import com.android.incongress.cd.conference.model.Session;
import com.android.incongress.cd.conference.save.SharePreferenceUtils;
import com.android.incongress.cd.conference.utils.DateUtil;
import com.android.incongress.cd.conference.utils.DensityUtil;
import com.android.incongress.cd.conference.utils.LogUtils;
import com.android.incongress.cd.conference.utils.TimeUtils;
import com.android.incongress.cd.conference.widget.MeetingScheduleDatePicker;
import com.android.incongress.cd.conference.widget.MyViewPager;
import com.android.incongress.cd.conference.widget.StatusBarUtil;
import com.android.incongress.cd.conference.widget.stick_header.OnScrollYListener;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MeetingScheduleListActionOlineFragment extends BaseStatisticsFragment {

    /**
     * Preference key recording that the swipe nudge has run; once it is true, onCreateView skips
     * swapeRemind on later creations.
     */
    private static final String SHARED_PREFERENCE_TAG_SWAPE_TIP_SHOWEN = "SWAPE_TIP_SHOWEN_LIST_ACTION_FRAGMENT";

    /**
     * Day strings in the order the sessions come from the database. The picker and the adapter
     * receive this same list, so position i means the same day in both.
     */
    private ArrayList<String> mSessionDaysList = new ArrayList<>();
    /**
     * Display labels for mSessionDaysList, built by getStringList in the app's language.
     */
    private ArrayList<String> newSessionDaysList = new ArrayList<>();
    private MeetingScheduleDatePicker meetingScheduleDatePicker;
    private MyViewPager mViewPager;
    /**
     * Index into mSessionDaysList of the shown day; written by the picker listener, by the
     * page-change listener and by the today search in onCreateView.
     */
    private int mCurrentPage = 0;
    private MeetingScheduleListFragmentOlineAdapter mPageAdapter;
    private ImageView title_back;
    /**
     * Holds the last hidden flag from onHiddenChanged. It starts true, so the first onResume
     * leaves the status bar as onCreateView already set it.
     */
    private boolean isBackView = true;
    private TextView mTvTips;
    private TextView mTvTitle;
    private String mTitle;
    private LinearLayout layout_search;
    private LinearLayout ll_title;
    private View guide_view;
    private ListAdapter listAdapter;
    private float fixHeight;
    private View layout_swape_tip;
    /**
     * Set by the first zipSearchLayout call, so the shrink runs only once per fragment instance.
     */
    private boolean mSearchLayoutZipped = false;
    private static float ScreenHeightLPercent = 0.35f;
    private static float ScreenHeightHPercent = 0.45f;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
        View view = inflater.inflate(R.layout.fragment_meeting_schedule_list, null, false);
        meetingScheduleDatePicker = (MeetingScheduleDatePicker) view.findViewById(R.id.meeting_schedule_date_picker);
        mViewPager = (MyViewPager) view.findViewById(R.id.viewpager);
        title_back = ((ImageView) view.findViewById(R.id.title_back));
        mTvTips = (TextView) view.findViewById(R.id.tv_tips);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
        layout_search = (LinearLayout) view.findViewById(R.id.layout_search);
        layout_swape_tip = view.findViewById(R.id.layout_swape_tip);

        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).performBackClick();
            }
        });

        layout_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSearchSchedule();
            }
        });

        // Must run before the picker and the adapter are given mSessionDaysList, because both read
        // that list.
        getSessionDays();
        newSessionDaysList = getStringList();
        //创建时设置时间列表
        if (mSessionDaysList.size() != 0) {
            meetingScheduleDatePicker.setSessionDayList(mSessionDaysList);
        }

        meetingScheduleDatePicker.setOnSessionDateSelectListener(new MeetingScheduleDatePicker.OnSessionDateSelectListener() {
            @Override
            public void onSessionDateSelected(int i) {
                mCurrentPage = i;
                mViewPager.setCurrentItem(mCurrentPage, false);
            }
        });

        // Takes the same list instance as the picker, so page positions match picker positions.
        mPageAdapter = new MeetingScheduleListFragmentOlineAdapter(getChildFragmentManager(), mSessionDaysList);
        mPageAdapter.setOnPageScrollListener(new OnScrollYListener() {
            @Override
            protected void onScrollY(int scrolledY) {
                // Only a scroll offset above 200 collapses the search box, and zipSearchLayout
                // ignores calls after the first.
                if (scrolledY > 200) {
                    zipSearchLayout();
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The tip fades in when the list stops and fades out on any drag or fling.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    showSwapeTip();
                } else {
                    hideSwapeTip();
                }
            }
        });
        mViewPager.setScrollble(true);
        mViewPager.setAdapter(mPageAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching to nearby
        // days does not rebuild their lists.
        mViewPager.setOffscreenPageLimit(3);
        // Chooses the last day equal to today's month-day string; if none matches, mCurrentPage
        // keeps its current value, 0 on first creation. With days [a, b, c] and today b, the pager
        // opens on page 1.
        for (int i = 0; i < mSessionDaysList.size(); i++) {
            if (TimeUtils.getCurrentTimeMD().equals(mSessionDaysList.get(i))) {
                mCurrentPage = i;
            }
        }
        mViewPager.setCurrentItem(mCurrentPage, false);
        // With two or more days, one neighbour is preloaded: the previous page on the last day,
        // otherwise the next. With three days, mCurrentPage 2 loads page 1 and mCurrentPage 0 also
        // loads page 1.
        if (mSessionDaysList.size() > 1) {
            if (mCurrentPage == mSessionDaysList.size() - 1) {
                mPageAdapter.preLoadPage(mCurrentPage - 1);
            } else {
                mPageAdapter.preLoadPage(mCurrentPage + 1);
            }
        }
        if (AppApplication.systemLanguage == 1) {

        } else {

        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe moves the picker's highlight. The picker listener does the reverse
                // through setCurrentItem without smooth scrolling.
                mCurrentPage = position;
                meetingScheduleDatePicker.select(mCurrentPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setTitle can be called before the view exists; the text it stored is applied here.
        if (mTitle != null) {
            mTvTitle.setText(mTitle);
        }

        //滑动存在与否
        if (!SharePreferenceUtils.getAppBoolean(SHARED_PREFERENCE_TAG_SWAPE_TIP_SHOWEN, false)) {
            swapeRemind();
        }
        return view;
    }

    /**
     * Nudges the pager by animating its scrollX between 0 and 200 px; one run plus three reversing
     * repeats makes four passes, ending back at 0. On the last day it moves by -200 instead, since
     * no page lies to the right. The flag is saved only when there are at least two days, so a
     * single-day schedule tries again next time.
     */
    private void swapeRemind() {
        if (mSessionDaysList.size() > 1) {
            //执行viewPager的滑动提示
            final ObjectAnimator animator = new ObjectAnimator();
            animator.setDuration(600L);
            animator.setStartDelay(200);
            animator.setTarget(mViewPager);
            animator.setPropertyName("scrollX");
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setRepeatCount(3);
            if (mCurrentPage == mSessionDaysList.size() - 1) {
                animator.setIntValues(0, -200);
            } else {
                animator.setIntValues(0, 200);
            }
            animator.start();
            SharePreferenceUtils.saveAppBoolean(SHARED_PREFERENCE_TAG_SWAPE_TIP_SHOWEN, true);
        }
    }

    /**
     * Before onCreateView the text is kept in mTitle; after that it goes straight to the view.
     */
    public void setTitle(String title) {
        if (mTvTitle == null) {
            mTitle = title;
        } else {
            mTvTitle.setText(title);
        }
    }

    private void getSessionDays() {
        LogUtils.println(" 数量111 ==== ？" + mSessionDaysList.size());
        // Cleared first, so a repeated call rebuilds the list instead of adding to the old days.
        mSessionDaysList.clear();
        List<Session> allSession = ConferenceDbUtils.getAllSession();
        Gson gson = new Gson();
        LogUtils.println(" 数量222 ==== ？" + allSession.size());
        LogUtils.println(" 日期==== ？" + gson.toJson(allSession));
        // Only consecutive duplicates are dropped, so sessions from [d1, d1, d2, d1] give [d1, d2,
        // d1]. The list has distinct days only when sessions arrive grouped by day.
        for (int i = 0; i < allSession.size(); i++) {
            Session session = allSession.get(i);
            if (mSessionDaysList.size() > 0) {
                //若后一天与前一天时间不同则添加 sessionDayList----》有序
                if (!mSessionDaysList.get(mSessionDaysList.size() - 1).equals(session.getSessionDay())) {
                    mSessionDaysList.add(session.getSessionDay());
                }
            } else {
                mSessionDaysList.add(session.getSessionDay());
            }
        }
        LogUtils.println(" 最终 ==== ？" + mSessionDaysList.size());
        LogUtils.println(" 最终数组  ==== ？" + gson.toJson(mSessionDaysList));
    }

    //转换类型
    private ArrayList<String> getStringList() {
        // Builds one month-day label per stored day, Chinese when systemLanguage is 1 and English
        // otherwise, in the same order and length as mSessionDaysList.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < mSessionDaysList.size(); i++) {
            if (AppApplication.systemLanguage == 1) {
                list.add(DateUtil.getFormatMonthAndDayChinese(mSessionDaysList.get(i)));
            } else {
                list.add(DateUtil.getFormatMonthAndDayEnglish(mSessionDaysList.get(i)));
            }
        }
        return list;
    }

    /**
     * Makes the given view open MeetingScheduleViewPageOlineFragment over this one through
     * HomeActivity, then resets the activity title bar with every flag false. The hosting activity
     * must be a HomeActivity or the cast fails.
     */
    public void setRightListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MeetingScheduleViewPageOlineFragment scheduleFragment = new MeetingScheduleViewPageOlineFragment();
                HomeActivity activity = (HomeActivity) getActivity();
                activity.addFragment(MeetingScheduleListActionOlineFragment.this, scheduleFragment);
                activity.setTitleEntry(false, false, false, null, null, false, false, false, false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the status bar only when the last onHiddenChanged reported the fragment as shown.
        if (!isBackView) {
            StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
        }
        // Looked up in the activity layout, not this fragment's view, so the activity must contain
        // title_back_panel. It is hidden while this fragment, which has its own title bar, is
        // resumed, and shown again in onPause.
        getActivity().findViewById(R.id.title_back_panel).setVisibility(View.GONE);
        // Starts the analytics page timer. onPause ends it with the same page name, and the two
        // names must stay equal for the pair to match.
        MobclickAgent.onPageStart("看日程");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isBackView = hidden;
        if (!hidden) {
            StatusBarUtil.setStatusBarDarkTheme(getActivity(), true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores the activity title panel that onResume hid.
        getActivity().findViewById(R.id.title_back_panel).setVisibility(View.VISIBLE);
        MobclickAgent.onPageEnd("看日程");
    }

    private void goSearchSchedule() {
        // Opens the segment search screen through the base class's action helper, with no extra
        // argument.
        SegmentScheduleActionFragment fragment = new SegmentScheduleActionFragment();
        action(fragment, null);
    }

    private void addGuideView() {
        // Inflates the search guide overlay with images for the current language and places it
        // over the whole window content. Tapping the overlay only hides it, so the view stays
        // attached to the activity.
        guide_view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_guide_view, null);
        ImageView iv_guide_search = (ImageView) guide_view.findViewById(R.id.iv_guide_search);
        ImageView iv_guide_show = (ImageView) guide_view.findViewById(R.id.iv_guide_show);
        if (AppApplication.systemLanguage == 1) {
            iv_guide_search.setImageResource(R.drawable.guide_search_ch);
            iv_guide_show.setImageResource(R.drawable.guide_search_show_ch);
        } else {
            iv_guide_search.setImageResource(R.drawable.guide_search_en);
            iv_guide_show.setImageResource(R.drawable.guide_search_show_en);
        }
        guide_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
            }
        });
        addLayer(getActivity(), guide_view);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the guide overlay and drops the reference; the view is not removed from the
        // activity's content view.
        if (guide_view != null) {
            guide_view.setVisibility(View.GONE);
            guide_view = null;
        }
    }

    public static void addLayer(Activity mContext, View layerView) {
        // Adds layerView as the topmost child of the activity's android.R.id.content, so it covers
        // the whole window. Does nothing when either argument is null.
        if (mContext != null && layerView != null) {
            ViewGroup contentView = (ViewGroup) mContext.getWindow().findViewById(android.R.id.content);
            contentView.addView(layerView);
        }
    }

    public void zipSearchLayout() {
        // Shrinks the search box to 90.5 × 46 dp, 33 dp from the top and pinned to the parent's
        // top-right corner. On Lollipop and later the layout params animate over 150 ms; on older
        // releases the box jumps to the end size.
        if (mSearchLayoutZipped) {
            return;
        }
        mSearchLayoutZipped = true;
        ConstraintLayout.LayoutParams originalLp = ((ConstraintLayout.LayoutParams) layout_search.getLayoutParams());
        final ConstraintLayout.LayoutParams endLp = new ConstraintLayout.LayoutParams(originalLp);
        endLp.width = DensityUtil.dip2px(getContext(), 90.5f);
        endLp.height = DensityUtil.dip2px(getContext(), 46.0f);
        endLp.topMargin = DensityUtil.dip2px(getContext(), 33.0f);
        endLp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        endLp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;

        ConstraintLayout.LayoutParams startLp = new ConstraintLayout.LayoutParams(originalLp);
        // Uses the measured width rather than the declared one, so the animation starts from the
        // size on screen.
        startLp.width = layout_search.getWidth();
        startLp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        startLp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        startLp.topMargin = originalLp.topMargin;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ObjectAnimator lpAnimator = new ObjectAnimator();
            lpAnimator.setPropertyName("layoutParams");
            lpAnimator.setObjectValues(startLp, endLp);
            // 修改private型变量mValues[0]的转化类型
            try {
                // Reaches the animator's property holder by reflection to install a converter that
                // returns its input unchanged. This lets ConstraintLayout.LayoutParams values be
                // passed to setLayoutParams, which takes ViewGroup.LayoutParams. If the field
                // cannot be read, the exception is only printed and the animator keeps its default
                // holder.
                Field declaredField = ValueAnimator.class.getDeclaredField("mValues");
                declaredField.setAccessible(true);
                PropertyValuesHolder[] valuesHolders = (PropertyValuesHolder[]) declaredField.get(lpAnimator);
                valuesHolders[0].setConverter(new TypeConverter(ConstraintLayout.LayoutParams.class, ViewGroup.LayoutParams.class) {
                    @Override
                    public Object convert(Object value) {
                        return value;
                    }
                });
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            // Interpolates width, height and top margin linearly, truncating to int, and keeps the
            // top-right constraints. From a width of 300 px to 272 px at fraction 0.5, the width
            // is 300 + (−28 × 0.5) = 286 px.
            lpAnimator.setEvaluator(new TypeEvaluator<ConstraintLayout.LayoutParams>() {
                @Override
                public ConstraintLayout.LayoutParams evaluate(float fraction, ConstraintLayout.LayoutParams startValue, ConstraintLayout.LayoutParams endValue) {
                    ConstraintLayout.LayoutParams result = new ConstraintLayout.LayoutParams(startValue);
                    result.width = (int) (startValue.width + (endValue.width - startValue.width) * fraction);
                    result.height = (int) (startValue.height + (endValue.height - startValue.height) * fraction);
                    result.topMargin = (int) (startValue.topMargin + (endValue.topMargin - startValue.topMargin) * fraction);
                    result.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                    result.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                    return result;
                }
            });
            lpAnimator.setDuration(150);
            lpAnimator.setInterpolator(new LinearInterpolator());
            lpAnimator.setTarget(layout_search);
            lpAnimator.start();
        } else {
            layout_search.setLayoutParams(endLp);
        }
    }

    /**
     * The one tip fade in flight. Each show or hide cancels it before starting the opposite fade,
     * so two fades never run on the tip together.
     */
    private AlphaAnimation animation;

    private void showSwapeTip() {
        if (animation != null) {
            animation.cancel();
        }
        animation = new AlphaAnimation(0, 1);
        animation.setDuration(800L);
        animation.setInterpolator(new LinearInterpolator());
        // Fill-after keeps the final alpha once the 800 ms fade ends, so the tip stays visible or
        // invisible until the next scroll-state change.
        animation.setFillAfter(true);
        layout_swape_tip.startAnimation(animation);
    }

    private void hideSwapeTip() {
        if (animation != null) {
            animation.cancel();
        }
        animation = new AlphaAnimation(1, 0);
        animation.setDuration(800L);
        animation.cancel();
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(true);
        layout_swape_tip.startAnimation(animation);
    }

    //listView 适配器
    class ListAdapter extends BaseAdapter {

        public Context context;
        ArrayList<String> listBeans;
        public LayoutInflater layoutInflater;


        /**
         * Adapter that shows each string as a time label; the row at currentItem is drawn as
         * selected.
         */
        public ListAdapter(Context context, ArrayList<String> listBeans) {
            this.context = context;
            this.listBeans = listBeans;
            this.layoutInflater = LayoutInflater.from(context);
        }

        private int currentItem;

        /**
         * Only changes which row getView marks as selected; rows already on screen do not refresh
         * until they are bound again.
         */
        public void setCurrentItem(int currentItem) {
            this.currentItem = currentItem;
        }

        @Override
        public int getCount() {
            return listBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return listBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyTimeHold myHold;
            // Rows are recycled. A row is inflated and its TextView stored as the tag only when
            // convertView is null; otherwise the holder is read back from the tag.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.my_centertextview, null);
                myHold = new MyTimeHold();
                myHold.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(myHold);
            } else {
                myHold = (MyTimeHold) convertView.getTag();
            }
            // Selection is set on every bind, not only on inflation, because a recycled row may
            // carry the selected state of another position.
            if (currentItem == position) {
                myHold.tv_time.setSelected(true);
            } else {
                myHold.tv_time.setSelected(false);
            }
            myHold.tv_time.setText(listBeans.get(position));
            return convertView;
        }

        class MyTimeHold {
            TextView tv_time;
        }
    }

}

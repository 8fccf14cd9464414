/*
 * Shows conference days as a horizontal row of tappable date labels with an underline indicator,
 * and tells a listener which position was picked. setSessionDayList builds the labels. While
 * formatting them, formatDate records whether one date is today, and that flag switches the widget
 * into a second layout. Without today, the indicator slides under the chosen tab and the enclosing
 * HorizontalScrollView scrolls that tab into view. With today, the picker moves itself out of that
 * scroll view, keeps the indicator fixed at the center and animates its own scrollX so the chosen
 * tab slides under it. Both paths walk getParent, so the list must be set after the view is
 * attached.
 */
package com.android.incongress.cd.conference.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.utils.DensityUtil;
import com.android.incongress.cd.conference.utils.LanguageUtil;
import com.android.incongress.cd.conference.widget.refresh_view.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MeetingScheduleDatePicker extends LinearLayout {

    /**
     * Read during field initialization, which runs before init, so init can use colorSelected.
     */
    private int colorUnselected = getResources().getColor(R.color.alpha_theme_color);
    private int colorSelected = getResources().getColor(R.color.theme_color);

    private int mSelectedIndex = 0;
    /**
     * Indicator position relative to the visible left edge. onDraw adds getScrollX, so in today
     * mode the indicator stays put while the tabs scroll.
     */
    private int mIndicatorOffset;

    /**
     * Zero until setSessionDayList computes it from the screen width.
     */
    private int mTabWidth;

    private Paint mIndicatorPaint;
    private Paint mIndicatorBgPaint;
    private List<TextView> mTabViews;

    private List<String> mSessionDayList;

    private int mTodayIndex = -1;
    /**
     * Set to true only by formatDate when a date equals today; nothing in this class sets it back
     * to false.
     */
    private boolean mTodayIncluded = false;

    private OnSessionDateSelectListener mListener;

    public void setOnSessionDateSelectListener(OnSessionDateSelectListener listener) {
        mListener = listener;
    }

    public interface OnSessionDateSelectListener {
        void onSessionDateSelected(int position);
    }

    public MeetingScheduleDatePicker(Context context) {
        super(context);
        init();
    }

    public MeetingScheduleDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MeetingScheduleDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mTabViews = new ArrayList<>();
        mIndicatorPaint = new Paint();
        mIndicatorPaint.setColor(colorSelected);
        mIndicatorBgPaint = new Paint();
        mIndicatorBgPaint.setColor(0xffb4b4b4);
    }

    /**
     * The listener and tab colors update only when the index changes. The scroll or indicator
     * movement below runs on every call, so reselecting the current tab re-centers it.
     */
    public void select(int index) {
        if (mSelectedIndex != index) {
            mSelectedIndex = index;
            if (mListener != null) {
                mListener.onSessionDateSelected(mSelectedIndex);
            }
            for (TextView tv : mTabViews) {
                if (mTabViews.indexOf(tv) == mSelectedIndex) {
                    tv.setTextColor(colorSelected);
                } else {
                    tv.setTextColor(colorUnselected);
                }
            }
        }

        if (!mTodayIncluded) {
            if (mIndicatorOffset != mSelectedIndex * mTabWidth) {
                ObjectAnimator objectAnimator = new ObjectAnimator();
                objectAnimator.setIntValues(mIndicatorOffset, mSelectedIndex * mTabWidth);
                objectAnimator.setDuration(300);
                // The animator sets this property by calling setIndicatorOffset, so that setter
                // must keep its name and its int parameter.
                objectAnimator.setPropertyName("indicatorOffset");
                objectAnimator.setTarget(this);
                objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                objectAnimator.start();

                // In this mode the parent must be a HorizontalScrollView, or the cast throws.
                HorizontalScrollView sv = (HorizontalScrollView) getParent();
                // Scrolls so the selected tab is fully visible. For example, with a tab width of
                // 200, index 3, a scroll view width of 700 and no scroll yet, the right edge is
                // 800, so it scrolls by 100.
                if (mSelectedIndex * mTabWidth + mTabWidth > sv.getScrollX() + sv.getWidth()) {
                    sv.smoothScrollBy(mSelectedIndex * mTabWidth + mTabWidth - sv.getWidth() - sv.getScrollX(), 0);
                } else if (mSelectedIndex * mTabWidth < sv.getScrollX()) {
                    // The tab's left edge lies left of the visible area, so this scrolls back by
                    // exactly that gap.
                    sv.smoothScrollBy(mSelectedIndex * mTabWidth - sv.getScrollX(), 0);
                }
            }
        } else {
            int from = getScrollX();
            int to = calcCenterScrollX(mSelectedIndex);
            if (from != to) {
                ObjectAnimator objectAnimator = new ObjectAnimator();
                objectAnimator.setIntValues(from, to);
                objectAnimator.setDuration(300);
                // Animates this view's own scroll through setScrollX. The content moves while the
                // indicator, drawn relative to getScrollX, stays centered.
                objectAnimator.setPropertyName("scrollX");
                objectAnimator.setTarget(this);
                objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                objectAnimator.start();

            }
        }
    }

    public void setIndicatorOffset(int indicatorOffset) {
        mIndicatorOffset = indicatorOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Grey baseline along the top, shifted by getScrollX so it stays over the visible area.
        canvas.drawLine(getScrollX(), 0, getScrollX() + getRight(), 0, mIndicatorBgPaint);
        // Indicator bar 1.75dp high at the top, mTabWidth wide, starting at mIndicatorOffset on
        // screen.
        canvas.drawRect(
                mIndicatorOffset + getScrollX(),
                0,
                mIndicatorOffset + getScrollX() + mTabWidth,
                0 + DensityUtil.dip2px(getContext(), 1.75f),
                mIndicatorPaint
        );
    }

    public void setSessionDayList(List<String> sessionDayList) {
        // A null or empty list is ignored and the current tabs stay.
        if (sessionDayList != null && !sessionDayList.isEmpty()) {
            mSessionDayList = sessionDayList;
            // The new first tab is the selected one.
            mSelectedIndex = 0;
            mIndicatorOffset = 0;
            removeAllViews();
            mTabViews = new ArrayList<>();
            for (String day : sessionDayList) {
                // indexOf returns the first match, so when dates repeat, a later copy is formatted
                // with the first copy's index.
                mTabViews.add(generateOneView(formatDate(day, sessionDayList.indexOf(day))));
            }
            // Colored directly because select does nothing to colors for the unchanged index 0.
            mTabViews.get(0).setTextColor(colorSelected);
            for (View view : mTabViews) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int index = mTabViews.indexOf(view);
                        select(index);
                    }
                });
            }

            if (mTodayIncluded) {
                // With today, four tabs fit the width between the 16dp margins. For example, a
                // 1080px screen at 3x density gives (1080 - 96) / 4 = 246.
                mTabWidth = (Utils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 16) * 2) / 4;
            } else {
                // Up to four tabs share the width evenly, so three tabs get 328 each. More tabs
                // get 984 / 4.5 = 218 each, so the fifth shows only half.
                if (mTabViews.size() <= 4) {
                    mTabWidth = (Utils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 16) * 2) / (mTabViews.size());
                } else {
                    mTabWidth = (int) ((Utils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 16) * 2) / 4.5);
                }
            }

            for (View view : mTabViews) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(mTabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    lp.width = mTabWidth;
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                view.setLayoutParams(lp);
            }

            if (mTodayIncluded) {
                // Here parent is the grandparent and grandParent is the direct parent. The scroll
                // view is removed and this picker takes its slot, so the picker's own scrollX
                // replaces the scroll view's scrolling.
                ViewGroup parent = (ViewGroup) getParent().getParent();
                ViewGroup grandParent = (ViewGroup) getParent();
                int index = parent.indexOfChild(grandParent);
                parent.removeView(grandParent);
                grandParent.removeView(this);
                parent.addView(this, index);
                ViewGroup.LayoutParams lp = getLayoutParams();
                lp.width = Utils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 16) * 2;
                setLayoutParams(lp);
                // Centers the indicator: with the numbers above, (984 - 246) / 2 = 369.
                mIndicatorOffset =
                        (Utils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 16) * 2 - mTabWidth) / 2;
                // When today is the first day, mSelectedIndex is already 0, so the listener is not
                // called and only the centering runs.
                select(mTodayIndex);
            }
        }
    }

    /**
     * Returns the scrollX that puts tab index under the centered indicator, computed as index *
     * tabWidth - centerOffset. With the numbers above, index 2 gives 492 - 369 = 123, and index 0
     * gives -369, which shifts the first tab right.
     */
    private int calcCenterScrollX(int index) {
        return -((Utils.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 16) * 2 - mTabWidth) / 2
                + (0 - index) * mTabWidth);
    }

    /**
     * Compares year, month and day with the device clock and returns 今日 for today, recording that
     * in the today flags. A string that does not parse is returned unchanged.
     */
    private String formatDate(String date, int index) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat chineseFormat = new SimpleDateFormat("M月d日");
        try {
            Date parsedDate = dateFormat.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsedDate);

            Calendar todayCal = Calendar.getInstance();
            todayCal.setTime(new Date());
            if (calendar.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR) &&
                    calendar.get(Calendar.MONTH) == todayCal.get(Calendar.MONTH) &&
                    calendar.get(Calendar.DAY_OF_MONTH) == todayCal.get(Calendar.DAY_OF_MONTH)) {
                mTodayIncluded = true;
                mTodayIndex = index;
                return "今日";
            } else {
                String monthDay = chineseFormat.format(parsedDate);
                if (LanguageUtil.getCurrentLan(getContext()).equals("en")) {
                    StringBuilder sb = new StringBuilder();
                    // Each prefix includes 月, so 1月 cannot match 10月 to 12月.
                    if (monthDay.startsWith("1月")) {
                        sb.append("Jan.");
                    } else if (monthDay.startsWith("2月")) {
                        sb.append("Feb.");
                    } else if (monthDay.startsWith("3月")) {
                        sb.append("Mar.");
                    } else if (monthDay.startsWith("4月")) {
                        sb.append("Apr.");
                    } else if (monthDay.startsWith("5月")) {
                        sb.append("May");
                    } else if (monthDay.startsWith("6月")) {
                        sb.append("June");
                    } else if (monthDay.startsWith("7月")) {
                        sb.append("July");
                    } else if (monthDay.startsWith("8月")) {
                        sb.append("Aug.");
                    } else if (monthDay.startsWith("9月")) {
                        sb.append("Sept.");
                    } else if (monthDay.startsWith("10月")) {
                        sb.append("Oct.");
                    } else if (monthDay.startsWith("11月")) {
                        sb.append("Nov.");
                    } else if (monthDay.startsWith("12月")) {
                        sb.append("Dec.");
                    }
                    // The day digits sit between the last 月 and 日 and are appended without a
                    // space, so 12月9日 gives Dec.9.
                    String day = monthDay.substring(monthDay.lastIndexOf("月") + 1, monthDay.lastIndexOf("日"));
                    sb.append(day);
                    return sb.toString();
                } else {
                    return monthDay;
                }
            }
        } catch (ParseException e1) {
        }
        return date;
    }

    private TextView generateOneView(String title) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(16);
        textView.setTextColor(colorUnselected);
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        // Tabs are added in list order, so child order matches mTabViews order.
        addView(textView);
        return textView;
    }
}

/*
 * Puts a ViewPager's touch handling behind one flag that callers can flip at any time. Page
 * changes made in code through the pager's own methods are not affected.
 */
package com.android.incongress.cd.conference.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off.
 */
public class MyViewPager extends ViewPager {
    /**
     * Starts as true, so the pager swipes until setScrollble(false) is called.
     */
    private boolean mScrollble = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollble(boolean scrollble) {
        mScrollble = scrollble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When off, events are neither intercepted nor consumed, so they still reach the child
        // pages and taps on page content keep working.
        return mScrollble && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollble && super.onTouchEvent(ev);
    }
}

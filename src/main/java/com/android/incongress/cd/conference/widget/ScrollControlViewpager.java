/*
 * The same pager as MyViewPager, swipe switch included, under another name, with only the two
 * standard view constructors added.
 */
package com.android.incongress.cd.conference.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ScrollControlViewpager extends MyViewPager {

    public ScrollControlViewpager(Context context) {
        super(context);
    }

    public ScrollControlViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

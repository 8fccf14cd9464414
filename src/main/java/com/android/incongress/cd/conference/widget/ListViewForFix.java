/*
 * Replaces the height measure so the list always measures and sizes itself to every row, instead
 * of to the height it is offered.
 */
package com.android.incongress.cd.conference.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that measures all its rows, so inside a scroll view it shows at full height.
 */
public class ListViewForFix extends ListView {

    public ListViewForFix(Context context) {
        super(context);
    }

    public ListViewForFix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a huge size lets the list add up all its row heights. The value is
        // shifted right by two because a measure spec keeps its mode in the top two bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}

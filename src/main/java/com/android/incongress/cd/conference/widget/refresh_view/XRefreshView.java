/*
 * A LinearLayout with the two standard constructors and no behaviour of its own, so layouts using
 * it get plain LinearLayout measuring and drawing.
 */
package com.android.incongress.cd.conference.widget.refresh_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The container of a refreshable page.
 */
public class XRefreshView extends LinearLayout {

    public XRefreshView(Context context) {
        super(context);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

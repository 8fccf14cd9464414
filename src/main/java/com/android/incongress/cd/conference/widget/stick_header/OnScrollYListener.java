/*
 * Turns list scroll callbacks into a total vertical offset for subclasses. Each callback records
 * the heights of the rows on screen. It then sums the remembered heights of all rows above the
 * first visible one and adds how far that row's top sits above the list. Subclasses still
 * implement onScrollStateChanged.
 */
package com.android.incongress.cd.conference.widget.stick_header;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AbsListView;

/**
 * Reports how many pixels a list has scrolled from its top: the heights of the rows above the
 * first visible one, plus the part of that row scrolled out.
 */
public abstract class OnScrollYListener implements AbsListView.OnScrollListener {
    /**
     * Keyed by adapter position. Rows never laid out count as 0, so jumping past unseen rows gives
     * a smaller offset.
     */
    private final SparseIntArray mRowHeights = new SparseIntArray();

    protected abstract void onScrollY(int scrolledY);

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        for (int i = 0; i < view.getChildCount(); i++) {
            mRowHeights.put(firstVisibleItem + i, view.getChildAt(i).getHeight());
        }
        View first = view.getChildAt(0);
        if (first == null) {
            // With no children nothing is reported.
            return;
        }
        // With rows 0 and 1 seen at 100 px each, and row 2 first on screen with its top at -30,
        // scrolledY is 30 + 100 + 100 = 230.
        int scrolledY = -first.getTop();
        for (int i = 0; i < firstVisibleItem; i++) {
            scrolledY += mRowHeights.get(i);
        }
        onScrollY(scrolledY);
    }
}

/*
 * Does for fragments what the activity base class does, reading moduleId and moduleName from the
 * arguments bundle: preRecord when the fragment starts and newRecord when it stops.
 */
package com.android.incongress.cd.conference.base;

import com.android.incongress.cd.conference.statistics.StatisticsUtil;

public abstract class BaseStatisticsFragment  extends BaseFragment {


    @Override
    public void onStart() {
        super.onStart();
        // Only the presence of the key counts, so a stored moduleId of -1 or 0 is still recorded.
        if (getArguments()!= null && getArguments().containsKey("moduleId"))
            StatisticsUtil.INSTANCE.preRecord(getArguments().getInt("moduleId"),getArguments().getString("moduleName"));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getArguments()!= null && getArguments().containsKey("moduleId"))
            StatisticsUtil.INSTANCE.newRecord(getArguments().getInt("moduleId"),getArguments().getString("moduleName"));
    }
}

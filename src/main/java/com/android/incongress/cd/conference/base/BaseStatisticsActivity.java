/*
 * Brackets each visible period of an activity with statistics calls: onStart passes the intent's
 * moduleId and moduleName to StatisticsUtil.preRecord, and onStop passes the same pair to
 * newRecord.
 */
package com.android.incongress.cd.conference.base;

import com.android.incongress.cd.conference.statistics.StatisticsUtil;

public abstract class BaseStatisticsActivity extends BaseActivity {

    @Override
    public void onStart() {
        super.onStart();
        // -1 is the default for a missing moduleId extra, so an activity opened without one
        // records nothing.
        if (getIntent() != null && getIntent().getIntExtra("moduleId", -1) != -1)
            StatisticsUtil.INSTANCE.preRecord(getIntent().getIntExtra("moduleId", -1),
                    getIntent().getStringExtra("moduleName"));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getIntent() != null && getIntent().getIntExtra("moduleId", -1) != -1)
            StatisticsUtil.INSTANCE.newRecord(getIntent().getIntExtra("moduleId", -1),
                    getIntent().getStringExtra("moduleName"));
    }
}

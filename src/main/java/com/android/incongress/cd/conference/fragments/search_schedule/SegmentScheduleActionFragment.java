/*
 * Reuses GlobalSearchFragment unchanged, except that once its view exists it selects the search
 * type named by the localized schedule label.
 */
package com.android.incongress.cd.conference.fragments.search_schedule;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.fragments.global_search.GlobalSearchFragment;

/**
 * The global search opened on the schedule type.
 */
public class SegmentScheduleActionFragment extends GlobalSearchFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The parent's own view setup runs first, so the type chosen here is set after it.
        super.onViewCreated(view, savedInstanceState);
        // The type is passed as the localized text of R.string.schedule, so it follows the app
        // language.
        setSearchType(getString(R.string.schedule));
    }
}

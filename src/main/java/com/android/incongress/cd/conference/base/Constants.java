/*
 * Reads the conference id from app resources, callable only after AppApplication.onCreate has
 * stored the context.
 */
package com.android.incongress.cd.conference.base;

import com.android.incongress.cd.conference.R;

public class Constants {

    /**
     * The conference this app belongs to, set in res/values/config.xml.
     */
    public static int getConId() {
        return AppApplication.getContext().getResources().getInteger(R.integer.con_id);
    }
}

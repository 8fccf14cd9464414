/*
 * Inflates a layout with no parent, so the root's layout attributes are ignored.
 */
package com.android.incongress.cd.conference.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class CommonUtils {

    public static View initView(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}

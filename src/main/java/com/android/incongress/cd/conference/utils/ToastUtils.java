/*
 * Shows a short toast through the application context, so callers need no Activity.
 */
package com.android.incongress.cd.conference.utils;

import android.widget.Toast;

import com.android.incongress.cd.conference.base.AppApplication;

public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(AppApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Fixes the start-up order for every screen and offers one reusable progress dialog.
 */
package com.android.incongress.cd.conference.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Sets the layout, binds the views through the activity's _ViewBinder, then lets the screen set up
 * its views.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, because binding looks up views in it.
        // initViewsAction comes last so the bound fields are ready.
        setContentView();
        ButterKnife.bind(this);
        initViewsAction();
    }

    protected abstract void setContentView();

    protected abstract void initViewsAction();

    /**
     * One dialog is made on first use and reused; each call only changes its message and shows it.
     */
    public void showProgressBar(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void dismissProgressBar() {
        // The showing check lets this be called when no dialog was ever shown.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}

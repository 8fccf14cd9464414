/*
 * Shows the forced-update layout and, like the plain update dialog, runs install or ignore
 * callbacks stored by show. Install runs its callback and closes the dialog. Ignore runs its
 * callback and then ends the whole process with exit status 100, so declining leaves the app
 * instead of returning to it.
 */
package com.android.incongress.cd.conference.fragments;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.base.AppApplication;
import com.android.incongress.cd.conference.utils.StringUtils;

import io.reactivex.functions.Action;

public class UpdateForceDialogFragment extends DialogFragment {

    /**
     * Stored by show and lost if the system recreates the fragment, after which the buttons skip
     * their callbacks.
     */
    Action onUpdate, onIgnore;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_force_update, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_dialog_update, null));
        // Outside touches do not close it, which leaves the two buttons as the intended exits.
        getDialog().setCanceledOnTouchOutside(false);
        TextView textView = (TextView) getView().findViewById(R.id.tv_update_tips);
        textView.setText(StringUtils.getNeedString(AppApplication.conBean.getClientVersion()));
        getView().findViewById(R.id.btn_install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUpdate != null) {
                    try {
                        onUpdate.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                dismiss();
            }
        });
        getView().findViewById(R.id.btn_ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onIgnore != null) {
                    try {
                        onIgnore.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The ignore callback must finish its work synchronously: System.exit runs as soon
                // as it returns, and pending transactions or asynchronous work end with the
                // process.
                System.exit(100);
            }
        });
    }

    public void show(FragmentManager manager, String tag, Action onUpdate, Action onIgnore) {
        this.onUpdate = onUpdate;
        this.onIgnore = onIgnore;
        super.show(manager, tag);
    }
}

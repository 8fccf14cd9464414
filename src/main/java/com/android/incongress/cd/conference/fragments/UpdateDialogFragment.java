/*
 * Shows a dismissible update prompt whose text is built from the client version in the
 * application's shared config. The caller passes both callbacks to show, which stores them before
 * displaying the dialog; onStart then styles the window, fills the text and wires the install and
 * ignore buttons. Each button runs its callback, if any, and then closes the dialog.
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

public class UpdateDialogFragment extends DialogFragment {

    /**
     * Set only through show and never saved, so a dialog the system recreates has both null and
     * its buttons just dismiss.
     */
    Action onUpdate, onIgnore;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_update, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_dialog_update, null));
        // Outside touches do not close the dialog; setCancelable is not called, so the back key
        // can still cancel it.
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
                // Dismissal happens even when the callback throws, because the exception is caught
                // and only printed.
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
                dismiss();
            }
        });
    }

    public void show(FragmentManager manager, String tag, Action onUpdate, Action onIgnore) {
        this.onUpdate = onUpdate;
        this.onIgnore = onIgnore;
        super.show(manager, tag);
    }
}

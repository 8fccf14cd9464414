/*
 * Binds MakeQuestionMeetActivity's views and clicks: the constructor looks up the title text and
 * right-hand container into the activity's fields and wires the right container and back panel to
 * clickRight and clickBack. The clicked views are kept so unbind can remove their listeners and
 * clear the activity's fields. unbind works once; a second call throws IllegalStateException.
 */
package com.android.incongress.cd.conference.fragments.question;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.incongress.cd.conference.R;

public class MakeQuestionMeetActivity_ViewBinding<T extends MakeQuestionMeetActivity> implements Unbinder{
    protected T target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View titleRightCustomViewClickView;
    private View titleBackPanelClickView;

    public MakeQuestionMeetActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        target.title_text = finder.findRequiredViewAsType(source,R.id.title_text,"field 'title_text'", TextView.class);
        // findRequiredView throws if the id is absent, using the description string in its
        // message.
        View view = finder.findRequiredView(source,R.id.title_right_custom_view,"field 'title_right_custom_view' and method 'clickRight'");
        target.title_right_custom_view = finder.castView(view,R.id.title_right_custom_view,"field 'title_right_custom_view'", LinearLayout.class);
        titleRightCustomViewClickView = view;
        // The debouncing listener drops a rapid repeat tap, so a double tap does not send the
        // question twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickRight();
            }
        });
        // The view variable is reused for the back panel, which is bound only for its click and
        // has no field.
        view = finder.findRequiredView(source,R.id.title_back_panel,"method 'clickBack'");
        titleBackPanelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickBack();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.title_text = null;
        target.title_right_custom_view = null;

        titleRightCustomViewClickView.setOnClickListener(null);
        titleRightCustomViewClickView = null;
        titleBackPanelClickView.setOnClickListener(null);
        titleBackPanelClickView = null;

        // Clearing target marks the binding as released for the check above.
        this.target = null;
    }
}

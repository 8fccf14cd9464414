/*
 * Binds a MeetingNoteEditorActionActivity to its views. The title text and right custom view go
 * into the target's fields, and clicks on the right custom view and on the back panel call
 * clickCoform and clickBack. unbind may run once after construction; it clears the fields, removes
 * both listeners and drops the target.
 */
package com.android.incongress.cd.conference.fragments.meeting_schedule;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.incongress.cd.conference.R;

public class MeetingNoteEditorActionActivity_ViewBinding<T extends MeetingNoteEditorActionActivity> implements Unbinder {
  protected T target;

  private View  title_right_custom_view;
  private View title_back_panel;
  public MeetingNoteEditorActionActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.title_text = finder.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    // The right custom view is both a field and a click source, so one lookup serves the cast and
    // the listener.
    view = finder.findRequiredView(source, R.id.title_right_custom_view, "field 'title_right_custom_view' and method 'clickCoform'");
    target.title_right_custom_view = finder.castView(view, R.id.title_right_custom_view, "field 'title_right_custom_view'", LinearLayout.class);
    title_right_custom_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCoform();
      }
    });
    // The back panel has only a click method and no field on the target, so this class's own field
    // is the only reference to it.
    view = finder.findRequiredView(source, R.id.title_back_panel, "method 'clickBack'");
    title_back_panel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_text = null;
    target.title_right_custom_view = null;

    // Listeners are removed through the views held here, because title_back_panel was never stored
    // on the target and the target's title_right_custom_view was just cleared.
    title_right_custom_view.setOnClickListener(null);
    title_right_custom_view = null;
    title_back_panel.setOnClickListener(null);
    title_back_panel = null;

    this.target = null;
  }
}

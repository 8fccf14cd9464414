/*
 * Connects a MeetingNoteEditorActionOlineActivity to its views through ButterKnife. The
 * constructor finds the title text and the right custom view, stores them in the target's fields,
 * and attaches debounced click handlers that call clickCoform and clickBack. unbind reverses this
 * by clearing the fields and the listeners, and it may run only once per binding.
 */
package com.android.incongress.cd.conference.fragments.meeting.online.schedule;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.incongress.cd.conference.R;

public class MeetingNoteEditorActionOlineActivity_ViewBinding<T extends MeetingNoteEditorActionOlineActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on, after the target's
   * field has been cleared.
   */
  private View titleRightCustomViewClickView;

  private View titleBackPanelClickView;

  public MeetingNoteEditorActionOlineActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.title_text = finder.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.title_right_custom_view, "field 'title_right_custom_view' and method 'clickCoform'");
    target.title_right_custom_view = finder.castView(view, R.id.title_right_custom_view, "field 'title_right_custom_view'", LinearLayout.class);
    titleRightCustomViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCoform();
      }
    });
    view = finder.findRequiredView(source, R.id.title_back_panel, "method 'clickBack'");
    titleBackPanelClickView = view;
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
    // target is null only after an earlier unbind, so a second call throws instead of
    // dereferencing the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_text = null;
    target.title_right_custom_view = null;

    titleRightCustomViewClickView.setOnClickListener(null);
    titleRightCustomViewClickView = null;
    titleBackPanelClickView.setOnClickListener(null);
    titleBackPanelClickView = null;

    this.target = null;
  }
}

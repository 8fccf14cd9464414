/*
 * Connects a MeetingScheduleRoomLocationActionOlineActivity to its layout: the constructor writes
 * the title view into the target and gives the back panel a click listener that calls clickBack,
 * and unbind undoes both exactly once.
 */
package com.android.incongress.cd.conference.fragments.meeting.online.schedule;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.incongress.cd.conference.R;

/**
 * Binds the room location screen's title and routes back-panel clicks to clickBack.
 */
public class MeetingScheduleRoomLocationActionOlineActivity_ViewBinding<T extends MeetingScheduleRoomLocationActionOlineActivity> implements Unbinder {
  protected T target;

  private View titleBackPanelClickView;

  public MeetingScheduleRoomLocationActionOlineActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source or the view is not a
    // TextView.
    target.title_text = finder.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    View view;
    // The back panel has no field in the target; this binding keeps it to detach the listener.
    view = finder.findRequiredView(source, R.id.title_back_panel, "method 'clickBack'");
    titleBackPanelClickView = view;
    // The debouncing listener drops a click that comes right after another, so a double tap calls
    // clickBack once.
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
    // A second unbind fails here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_text = null;

    titleBackPanelClickView.setOnClickListener(null);
    titleBackPanelClickView = null;

    this.target = null;
  }
}

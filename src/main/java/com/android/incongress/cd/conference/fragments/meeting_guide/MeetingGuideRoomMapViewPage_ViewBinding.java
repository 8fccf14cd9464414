/*
 * Connects a MeetingGuideRoomMapViewPage to its layout. The constructor looks up the pager, back
 * panel and title views by id, stores them in the target's fields, and sends back panel clicks to
 * onBackClick. unbind undoes this, clearing the fields and detaching the listener, and it can run
 * only once.
 */
package com.android.incongress.cd.conference.fragments.meeting_guide;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.widget.ScrollControlViewpager;

public class MeetingGuideRoomMapViewPage_ViewBinding<T extends MeetingGuideRoomMapViewPage> implements Unbinder {
  protected T target;

  private View title_back_panel;

  public MeetingGuideRoomMapViewPage_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.vp_pager = finder.findRequiredViewAsType(source, R.id.vp_pager, "field 'vp_pager'", ScrollControlViewpager.class);
    // The back panel is both a field and a click source, so it is fetched once untyped and then
    // cast for the field.
    view = finder.findRequiredView(source, R.id.title_back_panel, "field 'title_back_panel' and method 'onBackClick'");
    target.title_back_panel = finder.castView(view, R.id.title_back_panel, "field 'title_back_panel'", LinearLayout.class);
    // Kept here so unbind can still detach the listener after the target's field has been cleared.
    title_back_panel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.title_text = finder.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vp_pager = null;
    target.title_back_panel = null;
    target.title_text = null;

    title_back_panel.setOnClickListener(null);
    title_back_panel = null;

    this.target = null;
  }
}

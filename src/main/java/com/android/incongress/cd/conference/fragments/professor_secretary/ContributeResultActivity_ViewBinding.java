/*
 * Binds ContributeResultActivity to its layout. The list, tip text and title are looked up by id
 * into the target's fields, and back panel clicks go to clickBack through a listener that
 * suppresses rapid repeat clicks. unbind may run once; it clears the three fields, detaches the
 * listener and drops the target.
 */
package com.android.incongress.cd.conference.fragments.professor_secretary;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.widget.ListViewForFix;

public class ContributeResultActivity_ViewBinding<T extends ContributeResultActivity> implements Unbinder {
  protected T target;

  private View title_back_panel;

  public ContributeResultActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.rv_list = finder.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", ListViewForFix.class);
    target.content_tip = finder.findRequiredViewAsType(source, R.id.content_tip, "field 'content_tip'", TextView.class);
    target.title_text = finder.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    // The back panel has no field on the target, so only this class keeps the view, which unbind
    // needs in order to remove the listener.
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

    target.rv_list = null;
    target.content_tip = null;
    target.title_text = null;

    title_back_panel.setOnClickListener(null);
    title_back_panel = null;

    this.target = null;
  }
}

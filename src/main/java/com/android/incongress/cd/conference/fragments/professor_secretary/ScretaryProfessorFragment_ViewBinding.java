/*
 * Binds ScretaryProfessorFragment to its layout by looking up the back panel, title, refresh view
 * and a linear container by id and storing them in the target's fields. No click listeners are
 * wired, so unbind only clears those four fields and the target, and it throws if called a second
 * time.
 */
package com.android.incongress.cd.conference.fragments.professor_secretary;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.android.incongress.cd.conference.R;
import com.android.incongress.cd.conference.widget.refresh_view.XRefreshView;

public class ScretaryProfessorFragment_ViewBinding<T extends ScretaryProfessorFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails if its id is missing from source, so all four views must exist in the
   * layout.
   */
  public ScretaryProfessorFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.title_back_panel = finder.findRequiredViewAsType(source, R.id.title_back_panel, "field 'title_back_panel'", LinearLayout.class);
    target.title_text = finder.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.custom_view = finder.findRequiredViewAsType(source, R.id.custom_view, "field 'custom_view'", XRefreshView.class);
    target.ll_scretary = finder.findRequiredViewAsType(source, R.id.ll_scretary, "field 'll_scretary'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_back_panel = null;
    target.title_text = null;
    target.custom_view = null;
    target.ll_scretary = null;

    this.target = null;
  }
}

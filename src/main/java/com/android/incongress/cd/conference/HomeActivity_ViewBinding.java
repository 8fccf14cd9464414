/*
 * Fills the view fields of a HomeActivity from a layout source and later clears them. The
 * constructor looks up ten title-bar and navigation views by id through the Finder and stores each
 * one straight into a target field. unbind sets the same fields back to null and drops the target
 * reference, so it can succeed only once per binding.
 */
package com.android.incongress.cd.conference;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: if an id is absent from the source or the view is not of the given
   * class, the Finder fails with the quoted field name instead of leaving a field null.
   */
  public HomeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mBackButton = finder.findRequiredViewAsType(source, R.id.title_back, "field 'mBackButton'", ImageView.class);
    target.mHomeGuide = finder.findRequiredViewAsType(source, R.id.home_guide, "field 'mHomeGuide'", ImageView.class);
    target.mHomeButton = finder.findRequiredViewAsType(source, R.id.title_home, "field 'mHomeButton'", Button.class);
    target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleView'", TextView.class);
    target.mCoustomRightView = finder.findRequiredViewAsType(source, R.id.title_right_custom_view, "field 'mCoustomRightView'", LinearLayout.class);
    target.mCustomTitleView = finder.findRequiredViewAsType(source, R.id.title_center_custom_view, "field 'mCustomTitleView'", LinearLayout.class);
    target.mBackButtonPanel = finder.findRequiredViewAsType(source, R.id.title_back_panel, "field 'mBackButtonPanel'", LinearLayout.class);
    target.mHomeButtonPanel = finder.findRequiredViewAsType(source, R.id.title_home_panel, "field 'mHomeButtonPanel'", LinearLayout.class);
    target.mTitleContainer = finder.findRequiredViewAsType(source, R.id.title_container, "field 'mTitleContainer'", RelativeLayout.class);
    target.mNavigationBar = finder.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'mNavigationBar'", BottomNavigationBar.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The cleared target doubles as the already-unbound flag, so a second unbind call throws
    // rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBackButton = null;
    target.mHomeGuide = null;
    target.mHomeButton = null;
    target.mTitleView = null;
    target.mCoustomRightView = null;
    target.mCustomTitleView = null;
    target.mBackButtonPanel = null;
    target.mHomeButtonPanel = null;
    target.mTitleContainer = null;
    target.mNavigationBar = null;

    this.target = null;
  }
}

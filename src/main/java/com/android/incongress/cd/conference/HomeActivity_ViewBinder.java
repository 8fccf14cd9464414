/*
 * Butter Knife entry point for HomeActivity: bind only creates a HomeActivity_ViewBinding, which
 * does the lookups and is returned as the Unbinder.
 */
package com.android.incongress.cd.conference;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeActivity_ViewBinder implements ViewBinder<HomeActivity> {
  @Override public Unbinder bind(Finder finder, HomeActivity target, Object source) {
    return new HomeActivity_ViewBinding<>(target, finder, source);
  }
}

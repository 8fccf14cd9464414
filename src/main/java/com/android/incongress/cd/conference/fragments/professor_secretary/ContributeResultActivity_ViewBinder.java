/*
 * Connects ButterKnife to ContributeResultActivity: when ButterKnife binds that activity, this
 * class hands the target, the Finder and the view source to a new
 * ContributeResultActivity_ViewBinding.
 */
package com.android.incongress.cd.conference.fragments.professor_secretary;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Builds the binding that fills ContributeResultActivity's view fields; the returned Unbinder clears them again.
 */
public final class ContributeResultActivity_ViewBinder implements ViewBinder<ContributeResultActivity> {
  @Override public Unbinder bind(Finder finder, ContributeResultActivity target, Object source) {
    return new ContributeResultActivity_ViewBinding<>(target, finder, source);
  }
}

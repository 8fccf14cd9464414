/*
 * Connects ButterKnife to MakeQuestionMeetActivity: when ButterKnife binds the activity, this
 * class passes the target, the Finder and the source to a new
 * MakeQuestionMeetActivity_ViewBinding.
 */
package com.android.incongress.cd.conference.fragments.question;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Builds the binding that fills MakeQuestionMeetActivity's view fields; the returned Unbinder clears them again.
 */
public final class MakeQuestionMeetActivity_ViewBinder implements ViewBinder<MakeQuestionMeetActivity> {
  @Override public Unbinder bind(Finder finder, MakeQuestionMeetActivity target, Object source) {
    return new MakeQuestionMeetActivity_ViewBinding<>(target, finder, source);
  }
}

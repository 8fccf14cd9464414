/*
 * Connects ButterKnife to ScretaryProfessorFragment: when ButterKnife binds the fragment to its
 * view, this class passes the target, the Finder and the source to a new
 * ScretaryProfessorFragment_ViewBinding.
 */
package com.android.incongress.cd.conference.fragments.professor_secretary;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Builds the binding that fills ScretaryProfessorFragment's view fields; the returned Unbinder clears them again.
 */
public final class ScretaryProfessorFragment_ViewBinder implements ViewBinder<ScretaryProfessorFragment> {
  @Override public Unbinder bind(Finder finder, ScretaryProfessorFragment target, Object source) {
    return new ScretaryProfessorFragment_ViewBinding<>(target, finder, source);
  }
}

/*
 * Gives ButterKnife the binder for MeetingNoteEditorActionOlineActivity. bind creates the matching
 * ViewBinding, which wires the views and click handlers and is returned as the Unbinder.
 */
package com.android.incongress.cd.conference.fragments.meeting.online.schedule;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MeetingNoteEditorActionOlineActivity_ViewBinder implements ViewBinder<MeetingNoteEditorActionOlineActivity> {
  @Override
  public Unbinder bind(Finder finder, MeetingNoteEditorActionOlineActivity target, Object source) {
    return new MeetingNoteEditorActionOlineActivity_ViewBinding<>(target, finder, source);
  }
}

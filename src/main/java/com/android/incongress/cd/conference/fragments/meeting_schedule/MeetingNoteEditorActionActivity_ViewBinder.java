/*
 * bind hands target, finder and source to a new MeetingNoteEditorActionActivity_ViewBinding and
 * returns it as the Unbinder; an online subclass instance is accepted too, being a
 * MeetingNoteEditorActionActivity.
 */
package com.android.incongress.cd.conference.fragments.meeting_schedule;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Builds the binding of the note editor's title views; a new one for each bind call.
 */
public final class MeetingNoteEditorActionActivity_ViewBinder implements ViewBinder<MeetingNoteEditorActionActivity> {
  @Override
  public Unbinder bind(Finder finder, MeetingNoteEditorActionActivity target, Object source) {
    return new MeetingNoteEditorActionActivity_ViewBinding<>(target, finder, source);
  }
}

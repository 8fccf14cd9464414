/*
 * Each bind call makes a new MeetingGuideRoomMapViewPage_ViewBinding, passing target, finder and
 * source through unchanged, so two calls give two independent bindings.
 */
package com.android.incongress.cd.conference.fragments.meeting_guide;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Builds the binding that fills MeetingGuideRoomMapViewPage's view fields and routes its back
 * panel; the returned Unbinder clears them again.
 */
public final class MeetingGuideRoomMapViewPage_ViewBinder implements ViewBinder<MeetingGuideRoomMapViewPage> {
  @Override public Unbinder bind(Finder finder, MeetingGuideRoomMapViewPage target, Object source) {
    return new MeetingGuideRoomMapViewPage_ViewBinding<>(target, finder, source);
  }
}

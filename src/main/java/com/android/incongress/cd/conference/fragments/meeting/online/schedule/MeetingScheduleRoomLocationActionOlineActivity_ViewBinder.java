/*
 * Gives ButterKnife the binder for MeetingScheduleRoomLocationActionOlineActivity. bind returns a
 * new matching ViewBinding, built from the target, finder and source, which also serves as the
 * Unbinder.
 */
package com.android.incongress.cd.conference.fragments.meeting.online.schedule;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MeetingScheduleRoomLocationActionOlineActivity_ViewBinder implements ViewBinder<MeetingScheduleRoomLocationActionOlineActivity> {
  @Override
  public Unbinder bind(Finder finder, MeetingScheduleRoomLocationActionOlineActivity target, Object source) {
    return new MeetingScheduleRoomLocationActionOlineActivity_ViewBinding<>(target, finder, source);
  }
}

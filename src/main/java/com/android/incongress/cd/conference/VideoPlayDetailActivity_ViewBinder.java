/*
 * Lets ButterKnife create a VideoPlayDetailActivity_ViewBinding on each bind call. The binding's
 * constructor does the work, and it is returned as the Unbinder.
 */
package com.android.incongress.cd.conference;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Builds the binding that fills VideoPlayDetailActivity's view fields and click handlers.
 */
public final class VideoPlayDetailActivity_ViewBinder implements ViewBinder<VideoPlayDetailActivity> {
  @Override public Unbinder bind(Finder finder, VideoPlayDetailActivity target, Object source) {
    return new VideoPlayDetailActivity_ViewBinding<>(target, finder, source);
  }
}

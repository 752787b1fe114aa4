package com.dravono.apps.feature.briledor.meet;

/**
 * The activity component's injector for the booking flow; BookMeetingBaseActivity casts the
 * component to it.
 */
public interface BookMeetingActivityInjector {
  void inject(BookMeetingActivity activity);
}

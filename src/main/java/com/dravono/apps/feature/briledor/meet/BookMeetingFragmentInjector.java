/*
 * Declares the single call that BookMeetingBaseFragment makes on its component to fill a
 * BookMeetingFragment.
 */
package com.dravono.apps.feature.briledor.meet;

public interface BookMeetingFragmentInjector {
  void inject(BookMeetingFragment fragment);
}

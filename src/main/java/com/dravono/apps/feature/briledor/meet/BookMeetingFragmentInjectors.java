/*
 * Three static setters each store one injected dependency into a BookMeetingFragment field.
 * setViewState stores the view-model factory, setRouter the MeetingCountLabelFormatter, and
 * setPresenter the AdjustingDateFormatterFactory. Each is a plain assignment with no null check.
 */
package com.dravono.apps.feature.briledor.meet;

import ui.date.format.AdjustingDateFormatterFactory;

public final class BookMeetingFragmentInjectors {
  public static void setViewState(BookMeetingFragment fragment, BookMeetingViewModel.Factory bookMeetingViewModelFactory) {
    fragment.bookMeetingViewModel = bookMeetingViewModelFactory;
  }

  public static void setRouter(BookMeetingFragment fragment, MeetingCountLabelFormatter countGenerator) {
    fragment.countGenerator = countGenerator;
  }

  public static void setPresenter(BookMeetingFragment fragment, AdjustingDateFormatterFactory dateFormatterFactory) {
    fragment.dateFormatterFactory = dateFormatterFactory;
  }
}

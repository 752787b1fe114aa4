/*
 * Two static setters put injected dependencies into a SelectPlaceFragment. setRouter stores the
 * MeetingCountLabelFormatter and setPresenter the AdjustingDateFormatterFactory, each by plain
 * assignment.
 */
package com.dravono.apps.feature.briledor.meet;

import ui.date.format.AdjustingDateFormatterFactory;

public final class SelectPlaceFragmentInjectors {
  public static void setRouter(SelectPlaceFragment activity, MeetingCountLabelFormatter countGenerator) {
    activity.countGenerator = countGenerator;
  }

  public static void setPresenter(SelectPlaceFragment activity, AdjustingDateFormatterFactory dateFormatterFactory) {
    activity.dateFormatterFactory = dateFormatterFactory;
  }
}

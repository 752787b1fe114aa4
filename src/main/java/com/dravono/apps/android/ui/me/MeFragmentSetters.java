/*
 * Static helpers that write injected values into a MeFragment: setPerson sets
 * maskedPersonCommunicator, and setOrganizer sets config to an AppConfig.
 */
package com.dravono.apps.android.ui.me;

import com.dravono.apps.feature.people.person.MaskRelay;
import config.AppConfig;

public final class MeFragmentSetters {

  public static void setPerson(MeFragment meFragment,
      MaskRelay maskedPersonCommunicator) {
    meFragment.maskedPersonCommunicator = maskedPersonCommunicator;
  }

  public static void setOrganizer(MeFragment meFragment, AppConfig organizer) {
    meFragment.config = organizer;
  }
}

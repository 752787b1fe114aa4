package com.dravono.apps.feature.people;

/**
 * Dimensions of the people screens: the height of the profile's action buttons.
 */
public final class PeopleDimens {
  public static int buttonHeight = R.dimen.people_button_height;
}

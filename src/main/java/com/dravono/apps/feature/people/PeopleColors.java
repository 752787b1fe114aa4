package com.dravono.apps.feature.people;

/**
 * Colours of the people screens: the delete-contact action.
 */
public final class PeopleColors {
  public static int deleteContact = R.color.people_delete_contact;
}

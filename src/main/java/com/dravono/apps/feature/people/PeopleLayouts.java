package com.dravono.apps.feature.people;

/** Layouts of the people screens that the code inflates by holder. */
public final class PeopleLayouts {
  public static int SORT_ITEM = R.layout.people_sort_item;
}

package com.dravono.apps.feature.contacts;

/** Layouts of the contacts screens that the code inflates by holder. */
public final class ContactsLayouts {
  public static int contactsTabs = R.layout.contacts_tabs;
}

package com.dravono.apps.feature.contacts;

/** Views of the tabbed contacts layout (contacts.binding.ContactsTabsBinding). */
public final class ContactsIds {
  public static int appBar = R.id.appBar;
  public static int composeView = R.id.composeView;
  public static int tabRow = R.id.tabRow;
  public static int toolbar = R.id.toolbar;
}

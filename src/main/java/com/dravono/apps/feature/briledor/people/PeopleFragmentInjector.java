/*
 * Injection entry point the fragment component exposes for MyConnectionsFragment.
 */
package com.dravono.apps.feature.briledor.people;

public interface PeopleFragmentInjector {
  public void injectPeople(MyConnectionsFragment myConnectionsFragment);
}

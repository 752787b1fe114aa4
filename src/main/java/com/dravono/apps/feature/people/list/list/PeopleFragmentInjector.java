package com.dravono.apps.feature.people.list.list;

/** Entry point that allows injection of the Fragment class. */
public interface PeopleFragmentInjector {
  /** Performs the injection into the Fragment. */
  void inject(PeopleFragment fragment);
}

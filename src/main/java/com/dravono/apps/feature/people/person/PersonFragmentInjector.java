package com.dravono.apps.feature.people.person;

/** Entry point that allows injection of the Fragment class. */
public interface PersonFragmentInjector {
  /** Performs the injection into the Fragment. */
  void inject(PersonFragment fragment);
}

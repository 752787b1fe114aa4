package com.dravono.apps.feature.people.list;

/** Entry point that allows injection of the people directory's activity. */
public interface PeopleListScreen {
  /** Performs the injection into the Activity; PeopleListActivityBase casts its component to this type. */
  void inject(PeopleListActivity activity);
}

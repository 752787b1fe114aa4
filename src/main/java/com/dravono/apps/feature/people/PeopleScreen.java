package com.dravono.apps.feature.people;

/** Entry point that allows injection of the people carousel activity. */
public interface PeopleScreen {
  void injectPeopleCarouselActivity(PeopleCarouselActivity activity);
}

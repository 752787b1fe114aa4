package com.dravono.apps.feature.people.list.list;

import com.dravono.apps.core.data.PreferencesManager;
import com.dravono.apps.feature.briledor.meet.MeetingRequestSuccessChannel;
import com.dravono.apps.feature.people.PeopleNavigator;

import app.advert.BannerNavigator;
import common.MeetingParticipant2;

/** Sets the injected fields of {@link PeopleDestination}. */
public final class PeopleListFieldInjectors {
  /**
   * Injects the {@code tracker} field.
   */
  public static void setTracker(PeopleDestination destination, BannerNavigator tracker) {
    // Assigns the field directly, so tracker must stay visible within this package. Renaming it
    // requires changing this line.
    destination.tracker = tracker;
  }

  /**
   * Injects the {@code navigator} field.
   */
  public static void setNavigator(PeopleDestination destination, MeetingParticipant2 navigator) {
    // No null check. Any value, null included, replaces the current one.
    destination.navigator = navigator;
  }

  /**
   * Injects the {@code viewModelFactory} field.
   */
  public static void setViewModelFactory(PeopleDestination destination,
      MeetingRequestSuccessChannel viewModelFactory) {
    // A later call overwrites the earlier value, so the last injection wins.
    destination.viewModelFactory = viewModelFactory;
  }

  /**
   * Injects the {@code listState} field.
   */
  public static void setListState(PeopleDestination destination, PeopleNavigator listState) {
    // Like the other setters, this needs listState to be non-private.
    destination.listState = listState;
  }

  /**
   * Injects the {@code preferencesManager} field.
   */
  public static void setPreferencesManager(PeopleDestination destination,
      PreferencesManager preferencesManager) {
    destination.preferencesManager = preferencesManager;
  }
}

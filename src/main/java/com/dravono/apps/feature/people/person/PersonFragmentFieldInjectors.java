package com.dravono.apps.feature.people.person;

import com.dravono.apps.core.ui.utils.UiUtils;
import com.dravono.apps.feature.briledor.meet.MeetingRequestSuccessChannel;
import com.dravono.apps.feature.people.PeopleNavigator;

import download.DownloadManager2;
import app.share.ShareIntentLauncher;

/** Sets the injected fields of {@link PersonFragment}. */
public final class PersonFragmentFieldInjectors {
  /**
   * Injects the {@code utility} field.
   */
  public static void setUtility(PersonFragment person, UiUtils utility) {
    // Writes the field directly, so utility must remain accessible from this package.
    person.utility = utility;
  }

  /**
   * Injects the {@code eventSource} field.
   */
  public static void setEventSource(PersonFragment person, DownloadManager2 eventSource) {
    // Null is accepted as is and overwrites any previous value.
    person.eventSource = eventSource;
  }

  /**
   * Injects the {@code presenter} field.
   */
  public static void setPresenter(PersonFragment person, MaskRelay presenter) {
    // Each call replaces the field, so the last call wins.
    person.presenter = presenter;
  }

  /**
   * Injects the {@code coordinator} field.
   */
  public static void setCoordinator(PersonFragment person, MeetingRequestSuccessChannel coordinator) {
    person.coordinator = coordinator;
  }

  /**
   * Injects the {@code personState} field.
   */
  public static void setPersonState(PersonFragment person, PeopleNavigator personState) {
    // Field access here requires personState to be non-private. Renaming it requires changing this
    // line.
    person.personState = personState;
  }

  /**
   * Injects the {@code actionHandler} field.
   */
  public static void setActionHandler(PersonFragment person, ShareIntentLauncher actionHandler) {
    person.actionHandler = actionHandler;
  }
}

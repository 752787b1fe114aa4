/*
 * Static setter that assigns an IntentFactory to the fragment's navigator field, which must
 * therefore be visible to this package.
 */
package com.dravono.apps.feature.sessions.details;

import app.navigation.IntentFactory;

/**
 * Sets injected members on {@link ProgramLinkedBravanoFragment}.
 */
public final class ProgramLinkedBravanoMembersInjector {
  public static void injectNavigator(ProgramLinkedBravanoFragment fragment,
      IntentFactory navigator) {
    fragment.navigator = navigator;
  }
}

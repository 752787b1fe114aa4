/*
 * Static setters, one per ProgramFragment dependency, each assigning its argument directly to the
 * matching field with no checks. Callers choose the order and overwrite a value by calling again.
 * The target fields must be non-private members reachable from this package, since they are
 * written directly.
 */
package com.dravono.apps.feature.sessions.details;

import download.DownloadManager2;
import app.navigation.IntentFactory;
import app.share.ShareIntentLauncher;

/**
 * Sets injected members on {@link ProgramFragment}.
 */
public final class SessionDetailsMembersInjector {
  public static void injectCommunicator(ProgramFragment fragment,
      PressedStateHolder communicator) {
    fragment.communicator = communicator;
  }

  public static void injectNavigator(ProgramFragment fragment, IntentFactory navigator) {
    fragment.navigator = navigator;
  }

  public static void injectShareableContentNavigator(ProgramFragment fragment,
      ShareIntentLauncher shareableContentNavigator) {
    fragment.shareableContentNavigator = shareableContentNavigator;
  }

  public static void injectDownloadManager(ProgramFragment fragment,
      DownloadManager2 downloadManager) {
    fragment.downloadManager = downloadManager;
  }
}

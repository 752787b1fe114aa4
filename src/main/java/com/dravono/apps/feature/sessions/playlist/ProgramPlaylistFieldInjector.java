/*
 * Writes the injected BannerNavigator into ProgramPlaylistFragment.advertActionHandler, a field
 * this package must be able to access.
 */
package com.dravono.apps.feature.sessions.playlist;

import app.advert.BannerNavigator;

public final class ProgramPlaylistFieldInjector {
  public static void injectField(ProgramPlaylistFragment programPlaylistFragment,
      BannerNavigator advertActionHandler) {
    programPlaylistFragment.advertActionHandler = advertActionHandler;
  }
}

package com.dravono.apps.feature.bravano.list;

import app.advert.BannerNavigator;

import shared.MeetingParticipant2;

/**
 * Hilt dependency injection
 */
public final class BravanoListFieldSetters {
  /**
   * Direct field writes with no null check; setPresenter stores the banner navigator.
   */
  public static void setPresenter(BravanoListPresenter instance,
      BannerNavigator bannerNavigator) {
    instance.bannerNavigator = bannerNavigator;
  }

  public static void setRouter(BravanoListPresenter instance,
      MeetingParticipant2 participant) {
    instance.participant = participant;
  }
}

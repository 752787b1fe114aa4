/*
 * Static setters that assign injected dependencies straight into BravanoListPresenter fields, so
 * those fields must be visible from this package.
 */
package com.dravono.apps.feature.bravano.list;

import app.advert.BannerNavigator;

import app.navigation.IntentFactory;

/**
 * Hilt dependency injection
 */
public final class BravanoListFieldSetters {
  public static void setPresenter(BravanoListPresenter instance,
      BannerNavigator bannerNavigator) {
    instance.bannerNavigator = bannerNavigator;
  }

  public static void setRouter(BravanoListPresenter instance,
      IntentFactory participant) {
    instance.participant = participant;
  }
}

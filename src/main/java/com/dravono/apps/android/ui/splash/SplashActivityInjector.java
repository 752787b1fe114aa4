/*
 * Static setters that put a splash activity's dependencies straight into its fields, one field per
 * method and with no checks. They store a ConfigLoader in dataPreloader, a FeedbackSessionCounter
 * in feedbackSessionCounter, a FirebaseAnalytics instance in firebaseAnalytics and a
 * PreferencesManager in preferencesManager. Each call is independent of the others.
 */
package com.dravono.apps.android.ui.splash;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dravono.apps.core.data.PreferencesManager;
import com.dravono.apps.feature.community.event.details.feedback.FeedbackSessionCounter;
import app.di.ConfigLoader;

public final class SplashActivityInjector {

  public static void setPresenter(SplashActivity splashActivity,
      ConfigLoader dataPreloader) {
    splashActivity.dataPreloader = dataPreloader;
  }

  public static void setFeedbackPresenter(SplashActivity splashActivity,
      FeedbackSessionCounter feedbackSessionCounter) {
    splashActivity.feedbackSessionCounter = feedbackSessionCounter;
  }

  public static void setAnalytics(SplashActivity splashActivity,
      FirebaseAnalytics analytics) {
    splashActivity.firebaseAnalytics = analytics;
  }

  public static void setPreferences(SplashActivity splashActivity,
      PreferencesManager preferences) {
    splashActivity.preferencesManager = preferences;
  }
}

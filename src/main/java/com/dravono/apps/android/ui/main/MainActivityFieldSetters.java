/*
 * Static helpers that each store one dependency in a MainActivity field, reached from this
 * package. Method names do not match the fields they set: setUser stores appUpdateManager,
 * setSettings dataPreloader, setPersonSource maskedPersonCommunicator, setSessionStore
 * schedulerProvider, and setNavigator selectedCommunityOrEventManager, so callers must go by
 * parameter type.
 */
package com.dravono.apps.android.ui.main;

import com.dravono.apps.feature.people.person.MaskRelay;

import ek.ChatAvailabilityGenerator;

import scheduler.SchedulerProvider;

import app.di.ConfigLoader;

import community.SelectedCommunityOrEventManager;

public final class MainActivityFieldSetters {
  public static void setUser(MainActivity mainActivity, ChatAvailabilityGenerator appUpdateManager) {
    mainActivity.appUpdateManager = appUpdateManager;
  }

  public static void setSettings(MainActivity mainActivity, ConfigLoader dataPreloader) {
    mainActivity.dataPreloader = dataPreloader;
  }

  public static void setPersonSource(MainActivity mainActivity, MaskRelay maskRelay) {
    mainActivity.maskedPersonCommunicator = maskRelay;
  }

  public static void setSessionStore(MainActivity mainActivity, SchedulerProvider schedulerProvider) {
    mainActivity.schedulerProvider = schedulerProvider;
  }

  public static void setNavigator(MainActivity mainActivity, SelectedCommunityOrEventManager selectedCommunityOrEventManager) {
    mainActivity.selectedCommunityOrEventManager = selectedCommunityOrEventManager;
  }
}

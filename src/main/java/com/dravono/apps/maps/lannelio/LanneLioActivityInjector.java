package com.dravono.apps.maps.lannelio;

import app.theme.AppColoringManager;

import app.lannelio.LanneLioStorage;

/**
 * Setters that assign LanneLioMapActivity fields directly. Go by the parameter type, not the method
 * name: for example, injectNavigator assigns storage and injectRouter assigns the positioning
 * factory.
 */
public final class LanneLioActivityInjector {


    public static void injectRouter(LanneLioMapActivity activity, LocationProviderFactory lanneLioPositioningSystemSelector) {
        activity.lanneLioMapPositioningProviderFactory = lanneLioPositioningSystemSelector;
    }

    public static void injectStateHolder(LanneLioMapActivity activity, ExhibitorIntentFactory intentFactory) {
        activity.mapNavigator = intentFactory;
    }

    public static void injectNavigator(LanneLioMapActivity activity, LanneLioStorage storage) {
        activity.storage = storage;
    }


    public static void injectAnalytics(LanneLioMapActivity activity, AppColoringManager appColoringManager) {
        activity.appColoringManager = appColoringManager;
    }
}

/*
 * Static setters that store the navigator and analytics dependencies directly in an
 * AdDialogFragment's fields, overwriting any earlier value without a null check.
 */
package com.dravono.apps.feature.community.event.details;

import app.navigation2.ActivityIntentFactory;

import analytics.Analytics;

public final class EventDetailsMembersInjector {
    public static void injectStore(
            AdDialogFragment instance,
            ActivityIntentFactory activityIntentFactory) {
        instance.navigator = activityIntentFactory;
    }

    public static void injectTracker(
            AdDialogFragment instance,
            Analytics analytics) {
        instance.dravonoAnalytics = analytics;
    }
}

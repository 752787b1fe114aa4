/*
 * Single static setter that stores an ActivityIntentFactory in the navigator field of
 * EventAccessDeniedActivity, without a null check.
 */
package com.dravono.apps.feature.community.event.details;

import app.navigation2.ActivityIntentFactory;

public final class EventAccessDeniedMembersInjector {

    public static void injectStore(
            com.dravono.apps.feature.community.event.details.EventAccessDeniedActivity instance,
            ActivityIntentFactory activityIntentFactory) {
        instance.navigator = activityIntentFactory;
    }
}

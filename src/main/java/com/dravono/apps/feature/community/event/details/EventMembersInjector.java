/*
 * Static setters, each writing one dependency (navigators, link resolver, router, intent factory,
 * config, analytics) directly into its own EventFragment field, so those fields cannot be private.
 * Every setter is a plain assignment with no check, so a null is stored as given and a repeated
 * call replaces the earlier value. The seven setters target seven distinct fields, so the order in
 * which they are called does not affect the result.
 */
package com.dravono.apps.feature.community.event.details;

import app.deeplink.DeepLinkRouter;
import deeplink.EventFragmentArgsLinkResolver;

import app.navigation2.ActivityIntentFactory;

import appconfig.AppConfig;

import analytics.Analytics;

public final class EventMembersInjector {

    public static void injectCache(
            com.dravono.apps.feature.community.event.details.EventFragment instance,
            EventDeeplinkNavigator eventDeeplinkNavigator) {
        // The EventDeeplinkNavigator goes into detailsScreenActionHandler.
        instance.detailsScreenActionHandler = eventDeeplinkNavigator;
    }

    public static void injectNavigator(
            com.dravono.apps.feature.community.event.details.EventFragment instance,
            DetailsActionNavigator detailsActionNavigator) {
        instance.actionsHandler = detailsActionNavigator;
    }

    public static void injectRepository(
            com.dravono.apps.feature.community.event.details.EventFragment instance,
            EventFragmentArgsLinkResolver eventFragmentArgsLinkResolver) {
        // The resolver is stored under the same field name as its type.
        instance.eventFragmentArgsLinkResolver = eventFragmentArgsLinkResolver;
    }

    public static void injectService(
            com.dravono.apps.feature.community.event.details.EventFragment instance,
            DeepLinkRouter deepLinkRouter) {
        // The DeepLinkRouter is kept in the field universalLinkParser.
        instance.universalLinkParser = deepLinkRouter;
    }

    public static void injectStore(
            com.dravono.apps.feature.community.event.details.EventFragment instance,
            ActivityIntentFactory activityIntentFactory) {
        instance.navigator = activityIntentFactory;
    }

    public static void injectLogger(
            com.dravono.apps.feature.community.event.details.EventFragment instance,
            AppConfig appConfig) {
        // AppConfig is held in the field remoteConfig.
        instance.remoteConfig = appConfig;
    }

    public static void injectTracker(
            com.dravono.apps.feature.community.event.details.EventFragment instance,
            Analytics analytics) {
        // Analytics goes into the field named analytics.
        instance.analytics = analytics;
    }
}

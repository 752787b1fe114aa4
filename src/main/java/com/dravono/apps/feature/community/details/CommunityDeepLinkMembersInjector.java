/*
 * Static setters, each of which writes one dependency straight into a field of
 * CommunityDeepLinkFragment. Because another class assigns those fields directly, none of them can
 * be private. No argument is checked, so a null is stored as given, and calling a setter again
 * overwrites the earlier value.
 */
package com.dravono.apps.feature.community.details;

import app.theme.AppColoringManager;

public final class CommunityDeepLinkMembersInjector {

    /**
     * Each setter writes a different field, so the order in which they are called does not change
     * the result.
     */
    public static void injectFactory(
            com.dravono.apps.feature.community.details.CommunityDeepLinkFragment instance,
            CommunityDeepLinkViewModel.CommunityDeepLinkViewModelFactory factory) {
        instance.communityDeepLinkViewModelFactory = factory;
    }

    /**
     * Writes the redirect launcher that opens a link's session.
     */
    public static void injectCallback(
            com.dravono.apps.feature.community.details.CommunityDeepLinkFragment instance,
            CommunityRedirectLauncher redirectLauncher) {
        instance.communityDeepLinkActionHandler = redirectLauncher;
    }

    public static void injectHandler(
            com.dravono.apps.feature.community.details.CommunityDeepLinkFragment instance,
            AppColoringManager appColoringManager) {
        instance.appColoringManager = appColoringManager;
    }

    public static void injectNavigator(
            com.dravono.apps.feature.community.details.CommunityDeepLinkFragment instance,
            CommunityDetailsNavigator communityDetailsNavigator) {
        instance.communityEventDetailsActionHandler = communityDetailsNavigator;
    }
}

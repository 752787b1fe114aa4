package com.dravono.apps.feature.community.details;

import app.theme.AppColoringManager;

/**
 * Static setters that assign CommunityDeepLinkFragment fields directly, so those fields must be
 * visible within this package.
 */
public final class CommunityDeepLinkMembersInjector {

    public static void injectFactory(
            com.dravono.apps.feature.community.details.CommunityDeepLinkFragment instance,
            CommunityDeepLinkViewModelFactory factory) {
        instance.deepLinkViewModelFactory = factory;
    }

    /**
     * Writes viewModelFactory. injectFactory writes the separate deepLinkViewModelFactory field.
     */
    public static void injectCallback(
            com.dravono.apps.feature.community.details.CommunityDeepLinkFragment instance,
            CommunityDeepLinkViewModel.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectHandler(
            com.dravono.apps.feature.community.details.CommunityDeepLinkFragment instance,
            AppColoringManager appColoringManager) {
        instance.appColoringManager = appColoringManager;
    }

    public static void injectNavigator(
            com.dravono.apps.feature.community.details.CommunityDeepLinkFragment instance,
            CommunityDetailsNavigator communityDetailsNavigator) {
        instance.navigator = communityDetailsNavigator;
    }
}

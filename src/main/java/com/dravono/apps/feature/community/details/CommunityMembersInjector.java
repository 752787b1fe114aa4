/*
 * Static setters that store the ViewModel factory, navigator, MaskRelay and selection manager
 * directly into CommunityFragment fields, which therefore cannot be private. Each one is a plain
 * assignment with no null check, and a repeated call replaces the earlier value.
 */
package com.dravono.apps.feature.community.details;

import com.dravono.apps.feature.people.person.MaskRelay;

import community.SelectedCommunityOrEventManager;

public final class CommunityMembersInjector {

    public static void injectListener(
            com.dravono.apps.feature.community.details.CommunityFragment instance,
            CommunityViewModel.Factory factory) {
        instance.communityViewModelFactory = factory;
    }

    public static void injectNavigator(
            com.dravono.apps.feature.community.details.CommunityFragment instance,
            CommunityDetailsNavigator communityDetailsNavigator) {
        instance.communityEventDetailsActionHandler = communityDetailsNavigator;
    }

    public static void injectPerson(
            com.dravono.apps.feature.community.details.CommunityFragment instance,
            MaskRelay maskRelay) {
        // The MaskRelay is stored in maskRelay.
        instance.maskRelay = maskRelay;
    }

    /**
     * The selection manager ends up in selectedCommunityOrEventManager, alongside the other three
     * fields set above.
     */
    public static void injectRouter(
            com.dravono.apps.feature.community.details.CommunityFragment instance,
            SelectedCommunityOrEventManager selectedCommunityOrEventManager) {
        instance.selectedCommunityOrEventManager = selectedCommunityOrEventManager;
    }
}

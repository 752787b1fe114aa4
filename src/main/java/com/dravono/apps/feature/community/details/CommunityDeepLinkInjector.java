/*
 * Single method through which a component injects a CommunityDeepLinkFragment.
 */
package com.dravono.apps.feature.community.details;

public interface CommunityDeepLinkInjector {

    void injectDeepLink(CommunityDeepLinkFragment communityDeepLinkFragment);


}

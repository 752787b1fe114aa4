/*
 * Single method through which a component injects a CommunityFragment instance.
 */
package com.dravono.apps.feature.community.details;

public interface CommunityInjector {

    void inject(CommunityFragment communityFragment);

}

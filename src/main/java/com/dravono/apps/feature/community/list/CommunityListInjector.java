/*
 * The fragment's generated component is cast to this interface to inject a CommunityListFragment.
 */
package com.dravono.apps.feature.community.list;

public interface CommunityListInjector {
    void inject(CommunityListFragment communityListFragment);
}

/*
 * Single method through which a component injects an EventAccessDeniedActivity.
 */
package com.dravono.apps.feature.community.event.details;

public interface EventAccessDeniedInjector {

    void inject(EventAccessDeniedActivity eventAccessDeniedActivity);

}

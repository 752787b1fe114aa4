/*
 * Single method through which a component injects an EventFragment instance.
 */
package com.dravono.apps.feature.community.event.details;

public interface EventInjector {

    void inject(EventFragment eventFragment);

}

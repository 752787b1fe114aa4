/*
 * Single method through which a component injects an AdDialogFragment instance.
 */
package com.dravono.apps.feature.community.event.details;

public interface EventDetailsInjector {

    void inject(AdDialogFragment eventDetailsFragment);

}

/*
 * Lets Hilt inject an event list fragment's fields.
 */
package com.dravono.apps.feature.community.event.list;

public interface EventListInjector {
    void inject(EventListFragment eventListFragment);
}

/*
 * Contract the component implements to inject a ConnectionRequestActivity.
 */
package com.dravono.apps.feature.people.connection;

public interface ConnectionRequestActivityInjector {
    void injectConnectionRequestActivity(ConnectionRequestActivity activity);
}

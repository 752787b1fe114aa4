/*
 * Contract a component implements to inject members into a CommonConnectionsFragment.
 */
package com.dravono.apps.feature.people.connection;

public interface CommonConnectionsInjector {
    void injectCommonConnections(CommonConnectionsFragment fragment);
}

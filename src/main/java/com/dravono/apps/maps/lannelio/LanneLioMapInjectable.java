package com.dravono.apps.maps.lannelio;

/**
 * Injects the dependencies of an {@link LanneLioMapActivity}.
 */
public interface LanneLioMapInjectable {
    /**
     * LanneLioBaseActivity calls this at most once per activity instance.
     */
    void injectInto(LanneLioMapActivity instance);
}

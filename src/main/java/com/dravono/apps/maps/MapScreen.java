package com.dravono.apps.maps;

/**
 * Injects the dependencies of a {@link MapIndoorsActivity} (Hilt's generated injector).
 */
public interface MapScreen {
    void injectMapIndoorsActivity(MapIndoorsActivity mapIndoorsActivity);
}

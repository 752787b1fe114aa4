/*
 * Static setters that each write one MapIndoorsActivity field directly. Go by the assignment:
 * injectNavigator sets mapViewModelFactory, injectPresenter sets navigator and injectSearchHelper
 * sets mapDependencies.
 */
package com.dravono.apps.maps;

import com.dravono.apps.maps.positioning.PositioningProviderFactory;

public final class MapIndoorsInjector {

    /**
     * There is no null check, so a null argument is stored as it is.
     */
    public static void injectPositioning(MapIndoorsActivity mapIndoorsActivity, PositioningProviderFactory mapPositioningProviderFactory) {
        mapIndoorsActivity.mapPositioningProviderFactory = mapPositioningProviderFactory;
    }

    public static void injectNavigator(MapIndoorsActivity mapIndoorsActivity, MapViewModel.Factory mapViewModelFactory) {
        mapIndoorsActivity.mapViewModelFactory = mapViewModelFactory;
    }

    public static void injectPresenter(MapIndoorsActivity mapIndoorsActivity, MapNavigator mapNavigator) {
        mapIndoorsActivity.navigator = mapNavigator;
    }

    public static void injectSearchHelper(MapIndoorsActivity mapIndoorsActivity, MapDependencies mapDependencies) {
        mapIndoorsActivity.mapDependencies = mapDependencies;
    }
}

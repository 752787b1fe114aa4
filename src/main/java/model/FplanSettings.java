package model;

import position.PositionProvider;
import view.MapEvents;

/**
 * How a plan view runs: who hears its events, which provider feeds it positions, how long its page
 * may take to load, and whether it centres on the user's position.
 */
public class FplanSettings {
    /** What a page load error is reported to. */
    public interface ErrorListener {
        void onError(int errorCode, String description);
    }

    private MapEvents listener;
    private PositionProvider locationProvider;
    private PositionProvider globalLocationProvider;
    private long loadTimeout = 30_000;
    private boolean focusOnFirstPosition;
    private boolean centerOnPosition;

    public FplanSettings withLocationProvider(PositionProvider provider) {
        this.locationProvider = provider;
        return this;
    }

    public FplanSettings withEventsListener(MapEvents listener) {
        this.listener = listener;
        return this;
    }

    public MapEvents getListener() {
        return listener;
    }

    /** Page load errors go to the events listener as a failed load. */
    public ErrorListener getErrorListener() {
        return listener == null ? null : listener::onMapLoadingFailed;
    }

    public PositionProvider getLocationProvider() {
        return locationProvider;
    }

    /** A provider shared by several plans; this app gives each plan its own. */
    public PositionProvider getGlobalLocationProvider() {
        return globalLocationProvider;
    }

    public long getLoadTimeout() {
        return loadTimeout;
    }

    public boolean isFocusOnFirstPosition() {
        return focusOnFirstPosition;
    }

    public boolean isCenterOnPosition() {
        return centerOnPosition;
    }

    /** The page's own geolocation source and limit; unset, so the page may ask for the device's. */
    public String getGeoSource() {
        return null;
    }

    public String getGeoLimit() {
        return null;
    }

    /** The listener of the page's "fest" (event guide) buttons; this app sets none. */
    public MapEvents getFestListener() {
        return null;
    }
}

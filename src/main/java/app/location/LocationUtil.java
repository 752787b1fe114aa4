/*
 * Reports whether location services are on by handing the LocationManager to a nested holder
 * class, which calls its isLocationEnabled.
 */
package app.location;

import android.location.LocationManager;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class LocationUtil {

    static final WeakHashMap<Object, WeakReference<Object>> cache = new WeakHashMap<>();

    /**
     * Passes lm straight through, so a null lm fails with a NullPointerException inside the
     * holder.
     */
    public static boolean isLocationEnabled(LocationManager lm) {
        return LocationHolder.isLocationEnabled(lm);
    }

    private static class LocationHolder {
        static boolean isLocationEnabled(LocationManager lm) {
            return lm.isLocationEnabled();
        }
    }

}

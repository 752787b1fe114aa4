/*
 * Two layout resource ids held as public, non-final static ints.
 */
package com.dravono.apps.maps;

public final class MapLayoutIds {
    public static int layoutId01 = 2131427350;
    public static int layoutId02 = 2131427388;
}

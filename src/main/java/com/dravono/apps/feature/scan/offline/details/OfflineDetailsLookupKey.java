/*
 * Holds a class name made of this package's name joined to a short suffix.
 */
package com.dravono.apps.feature.scan.offline.details;

public final class OfflineDetailsLookupKey {
    public static String generatedClassName = "com.dravono.apps.feature.scan.offline.details." + "b0";
 }

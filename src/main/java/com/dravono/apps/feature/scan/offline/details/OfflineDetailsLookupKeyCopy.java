/*
 * Holds the same class name string as OfflineDetailsLookupKey, built the same way.
 */
package com.dravono.apps.feature.scan.offline.details;

public final class OfflineDetailsLookupKeyCopy {
    public static String generatedClassName = "com.dravono.apps.feature.scan.offline.details." + "b0";
 }

/*
 * Holds a class name made of this package's name joined to a short suffix.
 */
package com.dravono.apps.feature.scan.offline.qualification;

public final class OfflineQualificationLookupKey {
    public static String generatedClassName = "com.dravono.apps.feature.scan.offline.qualification." + "u";
 }

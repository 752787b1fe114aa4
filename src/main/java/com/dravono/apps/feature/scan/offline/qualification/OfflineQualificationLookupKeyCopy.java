/*
 * Holds the same class name string as OfflineQualificationLookupKey, built the same way.
 */
package com.dravono.apps.feature.scan.offline.qualification;

public final class OfflineQualificationLookupKeyCopy {
    public static String generatedClassName = "com.dravono.apps.feature.scan.offline.qualification." + "u";
 }

package com.dravono.apps.feature.sessions.list;

/**
 * Holds the same class-name string as SessionListClassNames, also in a non-final static field.
 */
public final class SessionListClassNamesAlt {

    public static String CLASS_NAME = "com.dravono.apps.feature.sessions.list.u";
}

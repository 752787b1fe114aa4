package com.dravono.apps.feature.sessions.list;

/**
 * Holds one fully qualified class name in a public static field that is not final.
 */
public final class SessionListClassNames {

    public static String CLASS_NAME = "com.dravono.apps.feature.sessions.list.u";
}

/*
 * Holds a fully qualified class name in a mutable public static field.
 */
package com.dravono.apps.feature.community.list;

public final class CommunityListClassNameCopy {
    public static String className = "com.dravono.apps.feature.community.list.f";
}

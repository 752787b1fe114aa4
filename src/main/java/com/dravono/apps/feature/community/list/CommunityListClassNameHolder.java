/*
 * Holds a fully qualified class name in a separate mutable public static field.
 */
package com.dravono.apps.feature.community.list;

public final class CommunityListClassNameHolder {
    public static String className = "com.dravono.apps.feature.community.list.f";
}

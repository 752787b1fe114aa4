/*
 * Holds a fully qualified class name in a separate mutable public static field.
 */
package com.dravono.apps.feature.contacts;

public final class ContactsClassNameHolder {
    public static String className = "com.dravono.apps.feature.contacts.v";
}

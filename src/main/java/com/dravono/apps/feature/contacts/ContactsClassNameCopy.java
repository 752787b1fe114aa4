/*
 * Holds a fully qualified class name in a mutable public static field.
 */
package com.dravono.apps.feature.contacts;

public final class ContactsClassNameCopy {
    public static String className = "com.dravono.apps.feature.contacts.v";
}

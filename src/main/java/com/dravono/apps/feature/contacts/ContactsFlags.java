/*
 * Reports the feature as enabled; isEnabled returns true unconditionally.
 */
package com.dravono.apps.feature.contacts;

public final class ContactsFlags {
    public static boolean isEnabled() {
        return true;
    }
}

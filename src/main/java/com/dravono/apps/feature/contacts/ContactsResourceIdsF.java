/*
 * Holds a single int ID in a mutable public static field.
 */
package com.dravono.apps.feature.contacts;

public final class ContactsResourceIdsF {
    public static int idOne = 2131689479;
}

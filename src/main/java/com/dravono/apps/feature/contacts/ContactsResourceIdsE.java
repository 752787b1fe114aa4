/*
 * Holds a single int ID in a mutable public static field.
 */
package com.dravono.apps.feature.contacts;

public final class ContactsResourceIdsE {
    public static int idOne = 2131558511;
}

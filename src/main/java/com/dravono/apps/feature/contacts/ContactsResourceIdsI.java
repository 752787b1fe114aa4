package com.dravono.apps.feature.contacts;

/**
 * Holds a single int ID in a mutable public static field.
 */
public final class ContactsResourceIdsI {
    public static int idOne = 2132083145;
}

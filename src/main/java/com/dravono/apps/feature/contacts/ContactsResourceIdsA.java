/*
 * Holds two int IDs as mutable public static fields.
 */
package com.dravono.apps.feature.contacts;

public final class ContactsResourceIdsA {
    public static int idOne = 2131099807;
    public static int idTwo = 2131100528;
}

/*
 * Holds four int IDs as mutable public static fields, so they are not compile-time constants.
 */
package com.dravono.apps.feature.contacts;

public final class ContactsResourceIdsC {
    public static int idOne = 2131231033;
    public static int idTwo = 2131231207;
    public static int idThree = 2131231223;
    public static int idFour = 2131231296;
}

/*
 * Holds nine int IDs, idOne through idNine, as public static fields. Because they are not final,
 * they can be reassigned at runtime, and readers get the current value instead of an inlined
 * constant.
 */
package com.dravono.apps.feature.contacts;

public final class ContactsResourceIdsD {
    public static int idOne = 2131361891;
    public static int idTwo = 2131361895;
    public static int idThree = 2131361897;
    public static int idFour = 2131361902;
    public static int idFive = 2131361908;
    public static int idSix = 2131361975;
    public static int idSeven = 2131362157;
    public static int idEight = 2131363270;
    public static int idNine = 2131363365;
}

/*
 * Holds twelve int IDs, idOne through idTwelve, as public static fields. The fields are not final,
 * so they are not compile-time constants: any code can reassign them, and readers see the current
 * value.
 */
package com.dravono.apps.feature.contacts;

public final class ContactsResourceIdsB {
    public static int idOne = 2131165281;
    public static int idTwo = 2131165298;
    public static int idThree = 2131165335;
    public static int idFour = 2131165336;
    public static int idFive = 2131165337;
    public static int idSix = 2131165338;
    public static int idSeven = 2131166188;
    public static int idEight = 2131166220;
    public static int idNine = 2131166221;
    public static int idTen = 2131166222;
    public static int idEleven = 2131166252;
    public static int idTwelve = 2131166253;
}

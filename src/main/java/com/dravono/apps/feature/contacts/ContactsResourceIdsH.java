/*
 * Holds fifteen int IDs, idOne through idFifteen, as public static fields. None is final, so none
 * is a compile-time constant. Each can be reassigned by any code, and every read sees the value
 * current at that moment.
 */
package com.dravono.apps.feature.contacts;

public final class ContactsResourceIdsH {
    public static int idOne = 2132017153;
    public static int idTwo = 2132017359;
    public static int idThree = 2132017393;
    public static int idFour = 2132017409;
    public static int idFive = 2132017452;
    public static int idSix = 2132017486;
    public static int idSeven = 2132017519;
    public static int idEight = 2132017548;
    public static int idNine = 2132017627;
    public static int idTen = 2132017634;
    public static int idEleven = 2132017635;
    public static int idTwelve = 2132017650;
    public static int idThirteen = 2132017979;
    public static int idFourteen = 2132018045;
    public static int idFifteen = 2132019081;
}

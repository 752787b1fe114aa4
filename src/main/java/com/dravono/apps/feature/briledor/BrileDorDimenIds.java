/*
 * Holds dimension resource ids in public static ints: twenty fixed literals lettered A through T,
 * then five read from R.dimen of this package when the class initialises.
 */
package com.dravono.apps.feature.briledor;

public final class BrileDorDimenIds {
  /**
   * None of these fields is final, so any code can reassign one and every later reader sees the
   * new value.
   */
  public static int dimenIdA = 0x7f07005f;

  public static int dimenIdB = 0x7f070060;

  public static int dimenIdC = 0x7f070321;

  public static int dimenIdD = 0x7f070405;

  public static int dimenIdE = 0x7f070406;

  public static int dimenIdF = 0x7f070408;

  public static int dimenIdG = 0x7f070409;

  public static int dimenIdH = 0x7f07040a;

  public static int dimenIdI = 0x7f07040b;

  public static int dimenIdJ = 0x7f070414;

  public static int dimenIdK = 0x7f070415;

  public static int dimenIdL = 0x7f070416;

  public static int dimenIdM = 0x7f070417;

  public static int dimenIdN = 0x7f07042f;

  public static int dimenIdO = 0x7f070430;

  public static int dimenIdP = 0x7f070431;

  public static int dimenIdQ = 0x7f070432;

  public static int dimenIdR = 0x7f070433;

  public static int dimenIdS = 0x7f070441;

  public static int dimenIdT = 0x7f070448;

  // The place step's list padding (SelectPlaceFragment).
  public static int spacingDefault = R.dimen.select_place_spacing_default;

  public static int spacingSmall = R.dimen.select_place_spacing_small;

  public static int spacingTiny = R.dimen.select_place_spacing_tiny;

  public static int spacingMicro = R.dimen.select_place_spacing_micro;
  /**
   * Unlike the four spacing fields above it, this one reads a select_participants key.
   */
  public static int avatarSize = R.dimen.select_participants_avatar_size;
}

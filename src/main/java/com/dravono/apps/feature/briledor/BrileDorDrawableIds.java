/*
 * Holds twenty drawable resource ids as fixed literal ints in public static fields lettered A
 * through T.
 */
package com.dravono.apps.feature.briledor;

public final class BrileDorDrawableIds {
  /**
   * Not final, so a reassignment anywhere changes the id for every later reader, and being
   * literals these values stay the same whatever R holds.
   */
  public static int drawableIdA = 0x7f0800a6;

  public static int drawableIdB = 0x7f080131;

  public static int drawableIdC = 0x7f08015a;

  public static int drawableIdD = 0x7f08016c;

  public static int drawableIdE = 0x7f080172;

  public static int drawableIdF = 0x7f080174;

  public static int drawableIdG = 0x7f08017c;

  public static int drawableIdH = 0x7f080184;

  public static int drawableIdI = 0x7f080193;

  public static int drawableIdJ = 0x7f0801bc;

  public static int drawableIdK = 0x7f0801c9;

  public static int drawableIdL = 0x7f0801ca;

  public static int drawableIdM = 0x7f080201;

  public static int drawableIdN = 0x7f08020e;

  public static int drawableIdO = 0x7f080243;

  public static int drawableIdP = 0x7f080250;

  public static int drawableIdQ = 0x7f080258;

  public static int drawableIdR = 0x7f080259;

  public static int drawableIdS = 0x7f08025a;

  public static int drawableIdT = 0x7f080354;
}

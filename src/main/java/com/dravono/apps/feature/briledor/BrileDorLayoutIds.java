/*
 * Holds layout resource ids in public static ints: twenty-four fixed literals lettered A through
 * X, then one taken from R.layout when the class initialises.
 */
package com.dravono.apps.feature.briledor;

public final class BrileDorLayoutIds {
  /**
   * Not final: an assignment elsewhere replaces the id for every later reader, and these literals
   * keep their values whatever R holds.
   */
  public static int layoutIdA = 0x7f0d0025;

  public static int layoutIdB = 0x7f0d0026;

  public static int layoutIdC = 0x7f0d0027;

  public static int layoutIdD = 0x7f0d0028;

  public static int layoutIdE = 0x7f0d0055;

  public static int layoutIdF = 0x7f0d0081;

  public static int layoutIdG = 0x7f0d0087;

  public static int layoutIdH = 0x7f0d0090;

  public static int layoutIdI = 0x7f0d00a1;

  public static int layoutIdJ = 0x7f0d00a2;

  public static int layoutIdK = 0x7f0d00f6;

  public static int layoutIdL = 0x7f0d010f;

  public static int layoutIdM = 0x7f0d0116;

  public static int layoutIdN = 0x7f0d0118;

  public static int layoutIdO = 0x7f0d011e;

  public static int layoutIdP = 0x7f0d011f;

  public static int layoutIdQ = 0x7f0d0120;

  public static int layoutIdR = 0x7f0d0121;

  public static int layoutIdS = 0x7f0d0140;

  public static int layoutIdT = 0x7f0d0157;

  public static int layoutIdU = 0x7f0d0160;

  public static int layoutIdV = 0x7f0d016a;

  public static int layoutIdW = 0x7f0d01ea;

  public static int layoutIdX = 0x7f0d0220;

  // A my-videos row while it loads.
  public static int shimmerItem = R.layout.item_list_shimmer;
}

/*
 * Fifteen public static int fields, none of them final, so each value is read at runtime and any
 * code may reassign it.
 */
package com.dravono.apps.feature.login;

public final class LoginStyles {
  public static int styleOne = 2132018202;

  public static int styleTwo = 2132018203;

  public static int styleThree = 2132018204;

  public static int styleFour = 2132018205;

  public static int styleFive = 2132018206;

  public static int styleSix = 2132018207;

  /**
   * From styleSeven on, the values no longer run consecutively as the first six do.
   */
  public static int styleSeven = 2132018775;

  public static int styleEight = 2132018785;

  public static int styleNine = 2132019157;

  public static int styleTen = 2132019208;

  public static int styleEleven = 2132019387;

  public static int styleTwelve = 2132019415;

  public static int styleThirteen = 2132019416;

  public static int styleFourteen = 2132019478;

  public static int styleFifteen = 2132019480;
}

/*
 * Eight mutable public int fields in ascending order of value, read at runtime rather than as
 * compile-time constants.
 */
package com.dravono.apps.feature.login;

public final class LoginViewIds {
  public static int viewOne = 2131362228;

  public static int viewTwo = 2131362489;

  public static int viewThree = 2131362554;

  public static int viewFour = 2131362703;

  public static int viewFive = 2131362711;

  public static int viewSix = 2131363290;

  public static int viewSeven = 2131363352;

  public static int viewEight = 2131363491;
}

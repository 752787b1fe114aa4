/*
 * Four public static int fields; they are not final, so they cannot serve as switch case labels.
 */
package com.dravono.apps.feature.login;

public final class LoginStrings {
  public static int stringOne = 2131951627;

  public static int stringTwo = 2131951630;

  public static int stringThree = 2131951631;

  public static int stringFour = 2131951632;
}

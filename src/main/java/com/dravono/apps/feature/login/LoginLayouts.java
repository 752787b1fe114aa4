/*
 * Two mutable public int fields, read at runtime, never inlined.
 */
package com.dravono.apps.feature.login;

public final class LoginLayouts {
  public static int layoutOne = 2131558450;

  public static int layoutTwo = 2131558540;
}

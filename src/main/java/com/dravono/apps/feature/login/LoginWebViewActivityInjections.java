/*
 * Static setters that write a LoginWebHelper and a LoginNavigator straight into a
 * LoginWebViewActivity's fields; injectWebConfig fills the navigator field.
 */
package com.dravono.apps.feature.login;

import webhelpers.LoginWebHelper;

public final class LoginWebViewActivityInjections {
  public static void injectWebHelper(LoginWebViewActivity instance, LoginWebHelper webHelper) {
    instance.webHelper = webHelper;
  }

  public static void injectWebConfig(LoginWebViewActivity instance, LoginNavigator webConfig) {
    instance.navigator = webConfig;
  }
}

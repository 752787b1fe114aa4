/*
 * Static setters that write a RegistrationWebHelper and a LoginNavigator into a
 * RegistrationWebViewActivity; injectWebConfig fills its navigator field with the same navigator
 * type the login activity receives.
 */
package com.dravono.apps.feature.login;

import webhelpers.RegistrationWebHelper;

public final class RegistrationWebViewActivityInjections {
  public static void injectWebHelper(RegistrationWebViewActivity instance, RegistrationWebHelper webHelper) {
    instance.webHelper = webHelper;
  }

  public static void injectWebConfig(RegistrationWebViewActivity instance,
      LoginNavigator webConfig) {
    instance.navigator = webConfig;
  }
}

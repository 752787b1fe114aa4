/*
 * The contract HiltRegistrationActivity casts its activity component to before injection.
 */
package com.dravono.apps.feature.login;

public interface RegistrationWebViewActivityInjector {
  void injectRegistrationWebViewActivity(RegistrationWebViewActivity activity);
}

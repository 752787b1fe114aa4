/*
 * The contract HiltLoginActivity casts its activity component to before injecting.
 */
package com.dravono.apps.feature.login;

public interface LoginWebViewActivityInjector {
  void injectLoginWebViewActivity(LoginWebViewActivity activity);
}

/*
 * Injection contract for PasswordOnboardingFragment, which UnboardingBaseFragment casts its
 * component to.
 */
package com.dravono.apps.legacy.unboarding;

public interface PrimaryUnboardingComponent {
  void injectFragment(PasswordOnboardingFragment passwordOnboardingFragment);
}

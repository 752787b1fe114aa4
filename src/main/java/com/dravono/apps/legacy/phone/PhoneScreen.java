package com.dravono.apps.legacy.phone;

/**
 * Component contract that fills the dependencies of a SignupOnboardingActivity; SignupOnboardingBaseActivity
 * casts its generated component to it.
 */
public interface PhoneScreen {
  void injectActivity(SignupOnboardingActivity signupOnboardingActivity);
}

/*
 * Injection contract for ProfileSetupFragment, used by UnboardingTertiaryBaseFragment's component
 * cast.
 */
package com.dravono.apps.legacy.unboarding;

public interface SecondaryUnboardingComponent {
  void injectFragment(ProfileSetupFragment profileSetupFragment);
}

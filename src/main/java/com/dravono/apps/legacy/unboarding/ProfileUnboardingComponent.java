/*
 * Injection contract for PhotoOnboardingFragment, used by UnboardingSecondaryBaseFragment's
 * component cast.
 */
package com.dravono.apps.legacy.unboarding;

public interface ProfileUnboardingComponent {
  void injectFragment(PhotoOnboardingFragment photoOnboardingFragment);
}

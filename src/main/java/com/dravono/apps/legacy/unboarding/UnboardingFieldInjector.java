/*
 * Static setters that write four dependencies into PasswordOnboardingFragment, one field each,
 * with no null check, so null clears a field and a repeat call replaces it. The fields must be
 * accessible from this package, and the setters can run in any order.
 */
package com.dravono.apps.legacy.unboarding;

import com.dravono.apps.core.data.UserRepositoryImpl;
import com.dravono.apps.core.data.repository.AuthRepository;
import com.dravono.apps.core.data.repository.LegacyDataSource;

import scheduler.SchedulerProvider;

public final class UnboardingFieldInjector {
  public static void injectAccessRepository(PasswordOnboardingFragment passwordOnboardingFragment,
      AuthRepository accessRepository) {
    passwordOnboardingFragment.accessRepository = accessRepository;
  }

  public static void injectLegacyRepository(PasswordOnboardingFragment passwordOnboardingFragment,
      LegacyDataSource legacyRepository) {
    passwordOnboardingFragment.legacyRepository = legacyRepository;
  }

  public static void injectSchedulerProvider(PasswordOnboardingFragment passwordOnboardingFragment,
      SchedulerProvider schedulerProvider) {
    passwordOnboardingFragment.schedulerProvider = schedulerProvider;
  }

  /**
   * Takes the concrete UserRepositoryImpl class rather than an interface, so only that class or a
   * subclass can be passed.
   */
  public static void injectUserRepository(PasswordOnboardingFragment passwordOnboardingFragment,
      UserRepositoryImpl userRepository) {
    passwordOnboardingFragment.userRepository = userRepository;
  }
}

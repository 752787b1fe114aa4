/*
 * Provides one static setter per injected dependency of SignupOnboardingActivity, each writing its
 * argument into the matching field, so those fields must be accessible from this package. No
 * setter checks its argument or the old value: passing null clears the field and a second call
 * replaces the first value. The setters do not touch each other's fields, so their call order does
 * not matter.
 */
package com.dravono.apps.legacy.phone;

import com.dravono.apps.core.data.repository.AuthRepository;
import com.dravono.apps.core.data.repository.LegacyDataSource;

import deeplink.SupportedLinksMatcher;

import app.presentation.ErrorMessageMapper;

import scheduler.SchedulerProvider;

import app.theme.AppColoringManager;

public final class SignupOnboardingInjector {
  public static void injectAccessRepository(SignupOnboardingActivity signupOnboardingActivity,
      AuthRepository accessRepository) {
    signupOnboardingActivity.accessRepository = accessRepository;
  }

  /**
   * OnboardingPageResolver and OnboardingNavigator have no import, so both resolve to types in
   * this package.
   */
  public static void injectActionResolver(SignupOnboardingActivity signupOnboardingActivity,
      OnboardingPageResolver actionResolver) {
    signupOnboardingActivity.actionResolver = actionResolver;
  }

  public static void injectAppColoringManager(SignupOnboardingActivity signupOnboardingActivity,
      AppColoringManager appColoringManager) {
    signupOnboardingActivity.appColoringManager = appColoringManager;
  }

  public static void injectExceptionHandler(SignupOnboardingActivity signupOnboardingActivity,
      ErrorMessageMapper exceptionHandler) {
    signupOnboardingActivity.exceptionHandler = exceptionHandler;
  }

  public static void injectLegacyRepository(SignupOnboardingActivity signupOnboardingActivity,
      LegacyDataSource legacyRepository) {
    signupOnboardingActivity.legacyRepository = legacyRepository;
  }

  public static void injectLinkValidator(SignupOnboardingActivity signupOnboardingActivity,
      SupportedLinksMatcher linkValidator) {
    signupOnboardingActivity.linkValidator = linkValidator;
  }

  public static void injectOnboardingNavigator(SignupOnboardingActivity signupOnboardingActivity,
      OnboardingNavigator onboardingNavigator) {
    signupOnboardingActivity.onboardingNavigator = onboardingNavigator;
  }

  public static void injectSchedulerProvider(SignupOnboardingActivity signupOnboardingActivity,
      SchedulerProvider schedulerProvider) {
    signupOnboardingActivity.schedulerProvider = schedulerProvider;
  }
}

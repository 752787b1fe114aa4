/*
 * Static setters that copy three dependencies into PhotoOnboardingFragment, one field per setter.
 * Each assignment overwrites unconditionally, null included, and needs the field to be accessible
 * from this package. The setters are independent, so any order works.
 */
package com.dravono.apps.legacy.unboarding;

import com.dravono.apps.core.data.repository.LegacyDataSource;

import files.FileProviderUriGenerator;

import scheduler.SchedulerProvider;

public final class ProfileUnboardingFieldSetter {
  public static void injectFileProviderUriGenerator(PhotoOnboardingFragment photoOnboardingFragment,
      FileProviderUriGenerator fileProviderUriGenerator) {
    photoOnboardingFragment.fileProviderUriGenerator = fileProviderUriGenerator;
  }

  public static void injectLegacyRepository(PhotoOnboardingFragment photoOnboardingFragment,
      LegacyDataSource legacyRepository) {
    photoOnboardingFragment.legacyRepository = legacyRepository;
  }

  public static void injectSchedulerProvider(PhotoOnboardingFragment photoOnboardingFragment,
      SchedulerProvider schedulerProvider) {
    photoOnboardingFragment.schedulerProvider = schedulerProvider;
  }
}

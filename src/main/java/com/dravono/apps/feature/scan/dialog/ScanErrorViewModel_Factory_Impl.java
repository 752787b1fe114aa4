package com.dravono.apps.feature.scan.dialog;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * The implementation of the view model's @AssistedFactory in the form Dagger generates it. Dagger
 * writes it only for a factory it compiles as source, and the Kotlin sources reach javac compiled,
 * so the component that injects the scan error screen finds it here.
 */
@DaggerGenerated
public final class ScanErrorViewModel_Factory_Impl implements ScanErrorViewModel.Factory {
  private final ScanErrorViewModel_Factory delegateFactory;

  ScanErrorViewModel_Factory_Impl(ScanErrorViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ScanErrorViewModel create(ScanError scanError) {
    return delegateFactory.get(scanError);
  }

  public static Provider<ScanErrorViewModel.Factory> createFactoryProvider(
      ScanErrorViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ScanErrorViewModel_Factory_Impl(delegateFactory));
  }
}

package com.dravono.apps.android.ui.main.termsandconditions;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * The implementation of the view model's @AssistedFactory in the form Dagger generates it. Dagger
 * writes it only for a factory it compiles as source, and the Kotlin sources reach javac compiled,
 * so the component that injects the terms gate finds it here.
 */
@DaggerGenerated
public final class TermsAndConditionsViewModel_ViewModelFactory_Impl implements TermsAndConditionsViewModel.ViewModelFactory {
  private final TermsAndConditionsViewModel_Factory delegateFactory;

  TermsAndConditionsViewModel_ViewModelFactory_Impl(TermsAndConditionsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TermsAndConditionsViewModel create() {
    return delegateFactory.get();
  }

  public static Provider<TermsAndConditionsViewModel.ViewModelFactory> createFactoryProvider(
      TermsAndConditionsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new TermsAndConditionsViewModel_ViewModelFactory_Impl(delegateFactory));
  }
}

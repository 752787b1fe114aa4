package com.dravono.apps.feature.community.details;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * The implementation of the view model's @AssistedFactory in the form Dagger generates it. Dagger
 * writes it only for a factory it compiles as source, and the Kotlin sources reach javac compiled,
 * so the component that injects the community deep-link page finds it here.
 */
@DaggerGenerated
public final class CommunityDeepLinkViewModel_CommunityDeepLinkViewModelFactory_Impl implements CommunityDeepLinkViewModel.CommunityDeepLinkViewModelFactory {
  private final CommunityDeepLinkViewModel_Factory delegateFactory;

  CommunityDeepLinkViewModel_CommunityDeepLinkViewModelFactory_Impl(CommunityDeepLinkViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CommunityDeepLinkViewModel create(CommunityDeepLinkInitData initData) {
    return delegateFactory.get(initData);
  }

  public static Provider<CommunityDeepLinkViewModel.CommunityDeepLinkViewModelFactory> createFactoryProvider(
      CommunityDeepLinkViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CommunityDeepLinkViewModel_CommunityDeepLinkViewModelFactory_Impl(delegateFactory));
  }
}

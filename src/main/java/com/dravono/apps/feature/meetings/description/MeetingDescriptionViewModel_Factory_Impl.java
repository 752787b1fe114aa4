package com.dravono.apps.feature.meetings.description;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * The implementation of the view model's @AssistedFactory in the form Dagger generates it. Dagger
 * writes it only for a factory it compiles as source, and the Kotlin sources reach javac compiled,
 * so the component that injects the meeting description page finds it here.
 */
@DaggerGenerated
public final class MeetingDescriptionViewModel_Factory_Impl implements MeetingDescriptionViewModel.Factory {
  private final MeetingDescriptionViewModel_Factory delegateFactory;

  MeetingDescriptionViewModel_Factory_Impl(MeetingDescriptionViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MeetingDescriptionViewModel create(MeetingDescriptionInitData initData) {
    return delegateFactory.get(initData);
  }

  public static Provider<MeetingDescriptionViewModel.Factory> createFactoryProvider(
      MeetingDescriptionViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MeetingDescriptionViewModel_Factory_Impl(delegateFactory));
  }
}

package com.dravono.apps.feature.briledor.meet;

import com.dravono.apps.core.ui.utils.MeetingRequestType;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * The implementation of the view model's @AssistedFactory in the form Dagger generates it. Dagger
 * writes it only for a factory it compiles as source, and the Kotlin sources reach javac compiled,
 * so the component that injects the booking's confirm step finds it here.
 */
@DaggerGenerated
public final class BookMeetingViewModel_Factory_Impl implements BookMeetingViewModel.Factory {
  private final BookMeetingViewModel_Factory delegateFactory;

  BookMeetingViewModel_Factory_Impl(BookMeetingViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public BookMeetingViewModel create(MeetingRequestTarget meetingRequestTarget, Slot selectedSlot,
      Place selectedPlace, MeetingRequestType meetingRequestType) {
    return delegateFactory.get(meetingRequestTarget, selectedSlot, selectedPlace, meetingRequestType);
  }

  public static Provider<BookMeetingViewModel.Factory> createFactoryProvider(
      BookMeetingViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new BookMeetingViewModel_Factory_Impl(delegateFactory));
  }
}

package com.dravono.apps.feature.chat.video

import com.jakewharton.rxrelay3.BehaviorRelay
import dagger.hilt.android.scopes.ActivityScoped
import javax.inject.Inject
import hk.toObservable

// One per call screen: the screen and its participant list share it.
@ActivityScoped
class ParticipantsCommunicator @Inject constructor() {
  /**
   * BehaviorRelay replays the latest list, so a subscriber that arrives later still gets the
   * current participants at once.
   */
  private val participantsRelay = BehaviorRelay.create<List<VideoParticipant>>()
  private val participantsObservable = participantsRelay.toObservable()
  fun getParticipants() = participantsObservable

  fun publishParticipants(items: List<VideoParticipant>) {
    participantsRelay.accept(items)
  }
}

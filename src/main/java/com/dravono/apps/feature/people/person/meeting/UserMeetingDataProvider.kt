/*
 * Supplies a flow of UserMeetingData for a person within an event. A gate first decides whether
 * meetings may be shown at all; if not, a single Empty is emitted. Otherwise the event's timezone
 * setting is fetched once and the participant's meetings are streamed from the repository. Each
 * emission is then converted with that setting.
 */
package com.dravono.apps.feature.people.person.meeting

import javax.inject.Inject

import com.dravono.apps.core.data.EventCache
import com.dravono.apps.core.data.SessionStore
import com.dravono.apps.core.data.model.timezone.GetCurrentTimezoneSettingUseCase
import com.dravono.apps.core.data.repository.ContentRepository2
import com.dravono.apps.core.data.repository.MeetingRepository
import com.dravono.apps.feature.people.person.UserMeetingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class UserMeetingDataProvider @Inject constructor(
    private val userRepository: ContentRepository2,
    private val meetingRepository: MeetingRepository,
    private val sessionManager: SessionStore,
    private val eventsMemoryCache: EventCache,
    private val userMeetingDataConverter: UserMeetingDataConverter,
    private val getCurrentTimezoneSettingUseCase: GetCurrentTimezoneSettingUseCase
) {

    /**
     * Returns false only when both ids are present, the user is not the current user, isLoggedIn
     * is true, and the cached event is marked attending. A missing cached event counts as not
     * attending, so meetings stay hidden.
     */
    private fun shouldHideMeetings(userId: String?, eventId: String?): Boolean =
        when {
            userId != null &&
                    eventId != null &&
                    userId != userRepository.getCurrentUserId() &&
                    sessionManager.isLoggedIn() -> {
                eventsMemoryCache.getEvent(eventId)?.isAttending != true
            }
            else -> true
        }

    @Suppress("NestedBlockDepth")
    fun prepareMeetingCards(
        userId: String?,
        eventId: String?,
        eventPersonId: String,
        meetingsLimit: Int?
    ): Flow<UserMeetingData> {

        return when {
            shouldHideMeetings(userId, eventId) -> flowOf(UserMeetingData.Empty)
            else -> {
                flow {
                    // These requireNotNull calls cannot throw, because shouldHideMeetings returns
                    // true for any null id.
                    emit(getCurrentTimezoneSettingUseCase.execute(requireNotNull(eventId)))
                }.flatMapLatest { timezoneSetting ->
                    meetingRepository.getMeetingsForParticipant(
                        requireNotNull(userId), requireNotNull(eventId), eventPersonId,
                        meetingsLimit
                    )
                        .map {
                            userMeetingDataConverter.convert(
                                eventId, eventPersonId, it, timezoneSetting
                            )
                        }
                }
            }
        }
    }
}

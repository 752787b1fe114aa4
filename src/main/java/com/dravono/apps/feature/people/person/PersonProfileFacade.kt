/*
 * Builds a live stream of profile view data for one User, choosing the source by the kind of user.
 * An event person comes from the person repository and is combined with meeting data. A remote
 * user comes from the user repository as a self, public or connection user. Any other person is
 * read as a stored connection. getPersonProfile dispatches through fetchPersonEntity to one of
 * these fetchers, and each maps repository emissions into PersonProfile through the injected
 * section generators. A final pass adjusts connectVisible on general sections, and a repository
 * emitting null yields a shared profile with no cards.
 */
package com.dravono.apps.feature.people.person

import com.dravono.apps.core.data.repository.ContentRepository
import com.dravono.apps.core.data.repository.ContentRepository2
import com.dravono.apps.data.model.PersonContext
import com.dravono.apps.feature.people.person.meeting.MeetingRatePromptResolver
import com.dravono.apps.feature.people.person.meeting.UserMeetingDataProvider
import app.pendingconnections.mapping.ConnectionModel
import app.event.BasicEventData
import app.eventperson.domain.ConnectionContactData
import app.eventperson.domain.ConnectionInfoWithQualificationEvents
import app.eventperson.domain.ConnectionUserData
import app.eventperson.domain.PersonDomainData
import app.eventperson.domain.PublicUserData
import app.eventperson.domain.SelfCustomFieldsFromEventData
import app.eventperson.domain.SelfUserData
import app.eventperson.domain.UserQueryResult
import java.util.Optional
import javax.inject.Inject
import kotlin.jvm.optionals.getOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import app.people.User
import app.people.sections.ConnectionSectionsGenerator
import app.people.sections.ContactSectionsGenerator
import app.people.sections.UserSectionsGenerator
import app.people.person.PersonEditStateMapper
import app.people.person.PersonSectionsBuilder

/**
 * Holds no mutable state, so each getPersonProfile call builds an independent flow from the
 * injected repositories and generators.
 */
class PersonProfileFacade @Inject constructor(
    private val userRepository: ContentRepository2,
    private val guestPersonDetector: GuestAttendanceChecker,
    private val meetingCardsProvider: UserMeetingDataProvider,
    private val meetingRatePromptResolver: MeetingRatePromptResolver,
    private val personRepository: ContentRepository,
    private val personDomainDataToViewDataConverter: PersonDomainDataToViewDataConverter,
    private val selfUserSectionsGenerator: PersonSectionsBuilder,
    private val selfUserEditableProfileGenerator: PersonEditStateMapper,
    private val publicUserSectionsGenerator: UserSectionsGenerator,
    private val connectionContactSectionsGenerator: ContactSectionsGenerator,
    private val connectionUserSectionsGenerator: ConnectionSectionsGenerator,
    private val meetingListSectionGenerator: MeetingListSectionGenerator
) {

    /**
     * Fallback for a null connection or an empty user query result; showBlockMenu is omitted here,
     * so the PersonProfile constructor default applies.
     */
    private val emptyProfile = PersonProfile(
        cards = emptyList(),
        displayMeetingFeedbackHint = MeetingVisibility.Hidden,
        connectionInfoWithId = null,
        userId = null,
        editableProfile = null
    )

    /**
     * Resolves the rating prompt from the profile's past meetings before any card is added. It
     * then records the prompt state and the meeting data in every branch, but appends a card only
     * for the two non-empty variants.
     */
    private suspend fun combineProfileWithMeetingCards(
        eventPersonId: String,
        personProfile: PersonProfile,
        userMeetingData: UserMeetingData
    ): PersonProfile {
        // A null pastMeetingsToShow is passed on as an empty list, so the resolver never receives
        // null.
        val meetingPromptingState = meetingRatePromptResolver.resolve(
            pastMeetings = personProfile.pastMeetingsToShow.orEmpty(),
            userMeetingData = userMeetingData
        )

        return when (userMeetingData) {
            is UserMeetingData.UserMeetingDataWithCard -> personProfile
                .addCard(MeetingCardWrapper(userMeetingData.card))
                .copy(
                    displayMeetingFeedbackHint = meetingPromptingState,
                    userMeetingData = userMeetingData
                )

            is UserMeetingData.UserMeetingDataWithMeetings -> personProfile
                .addCard(BookedMeetingListCardWrapper(meetingListSectionGenerator.generate(eventPersonId, userMeetingData)))
                .copy(
                    displayMeetingFeedbackHint = meetingPromptingState,
                    userMeetingData = userMeetingData
                )

            // No card is added here, but the resolved prompt state and the Empty marker are still
            // stored on the profile.
            UserMeetingData.Empty -> personProfile.copy(
                displayMeetingFeedbackHint = meetingPromptingState,
                userMeetingData = userMeetingData
            )
        }
    }

    private fun buildConnectionInfo(
        connectionId: String,
        connectionInfoWithQualificationEvents: ConnectionInfoWithQualificationEvents
    ): ConnectionInfo {
        return ConnectionInfo(
            connectionId = connectionId,
            connectionInfo = connectionInfoWithQualificationEvents.info,
            connectionEvents = connectionInfoWithQualificationEvents.eventsForQualification.toConnectionEvents()
        )
    }

    /**
     * Shared by the contact, connection-user and public-user mappers. Cards are sorted by
     * ascending order, and sortedBy is stable, so sections with equal order keep the generator's
     * order. The block menu is shown, the feedback hint is Hidden and there is no editable
     * profile.
     */
    private fun buildCardsProfile(
        cards: List<PersonSection>,
        userId: String?,
        connectionInfoWithId: ConnectionInfo?
    ): PersonProfile {
        return PersonProfile(
            cards = cards.sortedBy { it.order },
            displayMeetingFeedbackHint = MeetingVisibility.Hidden,
            connectionInfoWithId = connectionInfoWithId,
            userId = userId,
            editableProfile = null,
            showBlockMenu = true
        )
    }

    /**
     * An empty list becomes NoEvents and any other list is wrapped unchanged in WithEvents.
     */
    private fun List<BasicEventData>.toConnectionEvents(): PersonEventsState.EventsState {
        return when {
            isEmpty() -> PersonEventsState.EventsState.NoEvents
            else -> PersonEventsState.EventsState.WithEvents(this)
        }
    }

    /**
     * Every connection emission is remapped, so the profile follows changes to the stored
     * connection.
     */
    private fun fetchContact(contactId: String): Flow<PersonProfile> {
        return userRepository.observeConnection(contactId).map { connection ->
            when (connection) {
                is ConnectionModel.Contact -> mapContactProfile(connection.contact)
                is ConnectionModel.ConnectionUser -> mapConnectionUserProfile(connection.connectionUser)
                null -> emptyProfile
            }
        }
    }

    /**
     * A community context passes a null event id to observePersonStatus.
     */
    private fun fetchEventPerson(
        eventPersonId: String,
        personContext: PersonContext
    ): Flow<PersonProfile> {
        return personRepository.observePersonStatus(
            personId = eventPersonId,
            eventId = personContext.extractEventId()
        ).map { personDomainData: PersonDomainData ->
            personDomainDataToViewDataConverter.convert(personDomainData)
        }
    }

    private fun fetchEventPersonWithMeeting(
        eventPersonId: String,
        userId: String?,
        personContext: PersonContext
    ): Flow<PersonProfile> {
        // combine waits until both flows have emitted once, then rebuilds the profile from the
        // latest pair on each emission of either. The meeting button is applied before the meeting
        // card so both reflect the same meeting data.
        return combine(
            fetchEventPerson(eventPersonId, personContext),
            meetingCardsProvider.prepareMeetingCards(userId, personContext.extractEventId(), eventPersonId, MAX_CARDS)
        ) { profile, meetingData ->
            ProfileWithMeetings(profile, meetingData)
        }.map { (profile, meetingData) ->
            combineProfileWithMeetingCards(
                eventPersonId,
                applyMeetingDataToEvent(profile, personContext.extractEventId(), meetingData),
                meetingData
            )
        }
    }

    private fun fetchUser(userId: String, eventId: String?): Flow<PersonProfile> {
        // Event custom fields are only loaded when an event id is given
        val contentFlow = if (eventId != null) {
            // Wrapping each emission in Optional gives both branches the same element type for
            // combine.
            userRepository.observeEventContents(eventId).map(Optional<SelfCustomFieldsFromEventData>::of)
        } else {
            // flowOf emits exactly once, so combine is not held back waiting for event contents
            // when there is no event id.
            flowOf(Optional.empty<SelfCustomFieldsFromEventData>())
        }

        // queryResult is itself an Optional, and an empty one maps to emptyProfile. Event contents
        // are used only for the self user.
        return combine(
            userRepository.observeUserProfile(userId),
            contentFlow
        ) { queryResult, contents ->
            when (val userQueryResult = queryResult.getOrNull()) {
                is UserQueryResult.ConnectionUser -> {
                    mapConnectionUserProfile(userQueryResult.connectionUser)
                }

                is UserQueryResult.PublicUser -> {
                    mapPublicUserProfile(userQueryResult.userData)
                }

                is UserQueryResult.SelfUser -> {
                    mapSelfUserProfile(
                        userQueryResult.selfUser,
                        contents.getOrNull()
                    )
                }

                null -> emptyProfile
            }
        }
    }

    /**
     * Community yields null, which makes applyMeetingDataToEvent return the profile unchanged and
     * limits the repository queries to non-event data.
     */
    private fun PersonContext.extractEventId(): String? {
        return when (this) {
            is PersonContext.Community -> null
            is PersonContext.Event -> this.eventId
        }
    }

    private fun fetchPersonEntity(personEntity: User): Flow<PersonProfile> {
        return when (personEntity) {
            is User.PersonItemWithDetails -> fetchEventPersonWithMeeting(
                eventPersonId = personEntity.id,
                userId = personEntity.userId,
                personContext = personEntity.personContext
            )

            is User.PersonSourceRemote -> {
                // Custom fields of an event are requested only when the remote user is the current
                // user. Other users get a null event id, so their content flow emits a single
                // empty Optional.
                val isSelf = userRepository.getCurrentUserId() == personEntity.id

                fetchUser(
                    userId = personEntity.id,
                    eventId = if (isSelf) personEntity.customFieldsEventId else null
                )
            }

            is User.PersonSourceNone -> {
                fetchContact(personEntity.id)
            }
        }
    }

    // Sets the meeting button state of the general section for the given event
    private fun applyMeetingDataToEvent(
        personProfile: PersonProfile,
        eventId: String?,
        userMeetingData: UserMeetingData
    ): PersonProfile {
        // Only the first GeneralSection is read, but every GeneralSection in the list is later
        // replaced with this updated copy.
        val generalSection = personProfile.cards.filterIsInstance<GeneralSection>().firstOrNull()
        if (generalSection != null && eventId != null) {
            val updatedGeneralSection = generalSection.copy(
                meetingButtonState = when {
                    // Checks run in order, so a restricted event wins over a meeting card. For
                    // example, restricted access plus UserMeetingDataWithCard gives
                    // RequestAuthorization, not Connect.
                    guestPersonDetector.isAccessRestricted(eventId) -> {
                        MeetingButtonState.Meeting.RequestAuthorization
                    }

                    userMeetingData is UserMeetingData.UserMeetingDataWithCard -> {
                        MeetingButtonState.Connect
                    }

                    else -> {
                        MeetingButtonState.Meeting.BookMeeting
                    }
                }
            )

            return personProfile.copy(cards = personProfile.cards.map { if (it is GeneralSection) updatedGeneralSection else it })
        }
        return personProfile
    }

    /**
     * A contact has no user id, so userId is null and the connection is keyed by the contact's own
     * id.
     */
    private fun mapContactProfile(contact: ConnectionContactData): PersonProfile {
        return buildCardsProfile(
            cards = connectionContactSectionsGenerator.generate(contact),
            userId = null,
            connectionInfoWithId = buildConnectionInfo(contact.id, contact.connection)
        )
    }

    /**
     * The public user id serves both as the profile's userId and as the connection id.
     */
    private fun mapConnectionUserProfile(connectionUser: ConnectionUserData): PersonProfile {
        return buildCardsProfile(
            cards = connectionUserSectionsGenerator.generate(connectionUser),
            userId = connectionUser.publicUserData.id,
            connectionInfoWithId = buildConnectionInfo(connectionUser.publicUserData.id, connectionUser.connection)
        )
    }

    /**
     * A public user has no connection, so connectionInfoWithId is null.
     */
    private fun mapPublicUserProfile(publicUser: PublicUserData): PersonProfile {
        return buildCardsProfile(
            cards = publicUserSectionsGenerator.generate(publicUser),
            userId = publicUser.id,
            connectionInfoWithId = null
        )
    }

    /**
     * Unlike buildCardsProfile, the cards keep the builder's order without sorting and the block
     * menu is hidden. The edit state is built from the same self data and event custom fields as
     * the sections.
     */
    private fun mapSelfUserProfile(
        selfUser: SelfUserData,
        customFieldsFromEventData: SelfCustomFieldsFromEventData?
    ): PersonProfile {
        return PersonProfile(
            cards = selfUserSectionsGenerator.buildPersonSections(selfUser, customFieldsFromEventData),
            displayMeetingFeedbackHint = MeetingVisibility.Hidden,
            connectionInfoWithId = null,
            userId = selfUser.publicUser.id,
            editableProfile = selfUserEditableProfileGenerator.buildEditState(selfUser, customFieldsFromEventData),
            showBlockMenu = false
        )
    }

    /**
     * Public entry point. On each emitted profile, a general section's connectVisible becomes true
     * when access to the entity's event is restricted; otherwise it keeps its own value.
     */
    fun getPersonProfile(personEntity: User): Flow<PersonProfile> {
        return fetchPersonEntity(personEntity).map { rawProfile ->
            rawProfile.copy(
                cards = rawProfile.cards.map { card ->
                    when (card) {
                        is GeneralSection -> {
                            card.copy(
                                connectVisible = guestPersonDetector.isAccessRestricted(personEntity.getEventId())
                                    || card.connectVisible
                            )
                        }

                        else -> card
                    }
                }
            )
        }
    }

    /**
     * A data class, so the pair can be destructured in the following map of
     * fetchEventPersonWithMeeting.
     */
    private data class ProfileWithMeetings(
        val profile: PersonProfile,
        val meetingData: UserMeetingData
    )

    private companion object {
        /**
         * Passed as the limit argument to prepareMeetingCards for event persons.
         */
        private const val MAX_CARDS = 2
    }
}

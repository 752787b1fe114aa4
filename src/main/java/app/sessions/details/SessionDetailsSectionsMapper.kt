package app.sessions.details

import app.customfields.CustomFieldsSectionGenerator
import app.customfields.domain.CustomField2
import app.sessions.domain.CommunitySessionDetails
import app.sessions.domain.EventSessionData
import app.sessions.domain.EventSessionDetails
import app.sessions.domain.SessionContentState
import com.dravono.apps.feature.sessions.details.CustomFieldsSection
import com.dravono.apps.feature.sessions.details.PeopleSectionWrapper
import com.dravono.apps.feature.sessions.details.RatingSection
import com.dravono.apps.feature.sessions.details.SessionSectionItem

/**
 * Builds the ordered section list for one session; each generator returns null when it has nothing
 * to show, and those nulls are dropped.
 */
class SessionDetailsSectionsMapper(
    private val videoSectionGenerator: VideoBannerMapper,
    private val summarySectionGenerator: SessionDetailsMapper,
    private val ratingSectionGenerator: RatingSectionGenerator,
    private val eventViewsSectionGenerator: EventViewsSectionGenerator,
    private val infoSectionGenerator: InfoSectionGenerator,
    private val bravanoSectionsGenerator: BravanoSectionGenerator,
    private val linkedProgramSectionGenerator: LinkedProgramSectionGenerator,
    private val speakerSectionGenerator: SpeakerSectionGenerator,
    private val documentsSectionGenerator: DocumentsSectionGenerator,
    private val attendeesSectionGenerator: AttendeesSectionGenerator,
    private val similarSessionsSectionGenerator: SimilarSessionsSectionGenerator,
    private val customFieldsSectionGenerator: CustomFieldsSectionGenerator
) {

    /**
     * The when has no else branch, so a new subtype of EventSessionDetails stops this from
     * compiling until it is handled here.
     */
    private fun getViewData(
        sessionContextData: EventSessionDetails
    ): List<CustomField2> {
        return when (sessionContextData) {
            is EventSessionData -> sessionContextData.customFields
            is CommunitySessionDetails -> sessionContextData.communityContent.items
        }
    }

    /**
     * An Empty state has no event id, so attendees are converted without event scope.
     */
    private fun createAttendeesSection(session: SessionContentState): SessionSectionItem? {
        return attendeesSectionGenerator.createSection(
            session.details.attendees,
            session.video.hideAttendees,
            when (session) {
                is SessionContentState.Empty -> null
                is SessionContentState.Loaded -> session.details.eventId
            },
        )
    }

    /**
     * Same event id rule as attendees: none for Empty, the loaded event id otherwise.
     */
    private fun createSpeakersSection(
        session: SessionContentState,
    ): PeopleSectionWrapper? = when (session) {
        is SessionContentState.Empty -> speakerSectionGenerator.createSpeakersSection(
            session.video.speakers,
            null
        )
        is SessionContentState.Loaded -> speakerSectionGenerator.createSpeakersSection(
            session.video.speakers,
            session.details.eventId
        )
    }

    /**
     * An Empty state never shows a rating, whatever the video data says.
     */
    private fun createRatingSection(
        session: SessionContentState,
    ): RatingSection? = when (session) {
        is SessionContentState.Empty -> null
        is SessionContentState.Loaded -> ratingSectionGenerator.createRatingSection(
            sessionRatable = session.video.ratable,
            evaluation = session.details.evaluation,
            startDateTime = session.details.startTime,
            bookmarkState = session.details.bookmark.state,
        )
    }

    fun createSections(
        session: SessionContentState,
    ): List<SessionSectionItem> {
        // The argument order is the display order. Custom fields are read twice: the info section
        // takes those without a section, then each grouped section is appended. listOfNotNull
        // drops nulls from the first block, and the final filterNotNull drops those from the
        // trailing sections.
        return listOfNotNull(
            videoSectionGenerator.mapBanner(
                videoUrl = session.video.stream,
                imageUrl = session.video.info.imageUrl,
            ),
            summarySectionGenerator.mapSession(session),
            createRatingSection(
                session,
            ),
            eventViewsSectionGenerator.createEventViewsSection(session.video.redirectViews),
            infoSectionGenerator.createInfoSection(
                htmlDescription = session.video.info.description,
                fields = getViewData(session.details),
            )
        ).plus(customFieldsSectionGenerator.createCustomFieldsSection(getViewData(session.details)).map { CustomFieldsSection(it) })
            .plus(listOf(
                    bravanoSectionsGenerator.createBravanoSection(session.details.bravano),
                    createSpeakersSection(session,),
                    linkedProgramSectionGenerator.createLinkedProgramSection(session.details.linkedPrograms),
                    documentsSectionGenerator.createDocumentsSection(session.details.documents),
                    createAttendeesSection(session),
                    similarSessionsSectionGenerator.createSimilarSessionsSection(session.details.similarSessions)
        )).filterNotNull()
    }
}

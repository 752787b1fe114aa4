/*
 * Assembles the ordered list of sections for a session details screen from a SessionContentState.
 * Each generator receives the slice of session data it needs and returns a section or null. The
 * final list follows a fixed order: video banner, summary, rating, event views, info, one wrapper
 * per custom field section, bravano, speakers, linked sessions, documents, attendees, similar
 * sessions. Community and event sessions differ only in the person context and in whether a rating
 * can appear.
 */
package app.sessions.details

import app.customfields.CustomFieldsSectionGenerator
import fielddata.CustomField2
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.data.model.PersonContext
import mm.CommunitySessionDetails
import mm.EventSessionData
import mm.EventSessionDetails
import mm.SessionContentState
import com.dravono.apps.feature.sessions.details.CustomFieldsSectionWrapper
import com.dravono.apps.feature.sessions.details.PeopleSectionWrapper
import com.dravono.apps.feature.sessions.details.RatingSection
import com.dravono.apps.feature.sessions.details.SessionSectionItem

/**
 * Every dependency is a section generator, and the class keeps no state of its own between calls.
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

    private fun getViewData(
        sessionContextData: EventSessionDetails
    ): List<CustomField2> {
        // The when has no else branch, so every subtype of EventSessionDetails must be listed here
        // for this to compile.
        return when (sessionContextData) {
            is EventSessionData -> sessionContextData.customFields
            is CommunitySessionDetails -> sessionContextData.customFields
        }
    }

    /**
     * Attendees are seen in the session's community, or in its event.
     */
    private fun createAttendeesSection(session: SessionContentState): SessionSectionItem? {
        // hideAttendees from the media is passed down, so attendees stay hidden even when the page
        // holds items.
        return attendeesSectionGenerator.createSection(
            session.session.attendees,
            session.media.hideAttendees,
            personContext(session),
        )
    }

    /**
     * Same rule as attendees: speakers are seen in the session's community or event.
     */
    private fun createSpeakersSection(
        session: SessionContentState,
    ): PeopleSectionWrapper? = speakerSectionGenerator.createSpeakersSection(
        session.media.speakers,
        personContext(session),
    )

    /**
     * Attendees and speakers share this context, so both open profiles in the same community or
     * event: communityId for community sessions, eventId for event sessions.
     */
    private fun personContext(session: SessionContentState): PersonContext = when (session) {
        is SessionContentState.Community -> PersonContext.Community(session.session.communityId)
        is SessionContentState.Event -> PersonContext.Event(session.session.eventId)
    }

    /**
     * A community session never shows a rating, whatever the video data says.
     */
    private fun createRatingSection(
        session: SessionContentState,
    ): RatingSection? = when (session) {
        is SessionContentState.Community -> null
        is SessionContentState.Event -> ratingSectionGenerator.createRatingSection(
            sessionRatable = session.media.ratable,
            evaluation = session.session.evaluation,
            startDateTime = session.session.startDate,
            // A session the user can't bookmark counts as not bookmarked.
            bookmarkState = session.session.bookmark as? Bookmark.BookmarkState ?: Bookmark.BookmarkState.NotBookmarked,
        )
    }

    /**
     * The position of each call in the list is its display position, so reordering the calls
     * reorders the screen. For an event session that has not started and has no attendees, the
     * rating and attendees sections are dropped and their neighbours close up.
     */
    fun createSections(
        session: SessionContentState,
    ): List<SessionSectionItem> {
        // listOfNotNull drops the absent sections among the first five, and filterNotNull drops
        // them among the last six. The same custom field list feeds both the info section and
        // customFieldsSectionGenerator, and each result of the latter becomes its own
        // CustomFieldsSectionWrapper between info and bravano.
        return listOfNotNull(
            videoSectionGenerator.mapBanner(
                videoUrl = session.media.stream,
                imageUrl = session.media.info.bannerUrl,
            ),
            summarySectionGenerator.mapSession(session),
            createRatingSection(
                session,
            ),
            eventViewsSectionGenerator.createEventViewsSection(session.media.redirectViews),
            infoSectionGenerator.createInfoSection(
                htmlDescription = session.media.info.description,
                fields = getViewData(session.session),
            )
        ).plus(customFieldsSectionGenerator.generate(getViewData(session.session)).map { CustomFieldsSectionWrapper(it) })
            .plus(listOf(
                    bravanoSectionsGenerator.createBravanoSection(session.session.bravano),
                    createSpeakersSection(session,),
                    linkedProgramSectionGenerator.createLinkedProgramSection(session.session.linkedPrograms),
                    documentsSectionGenerator.createDocumentsSection(session.session.documents),
                    createAttendeesSection(session),
                    similarSessionsSectionGenerator.createSimilarSessionsSection(session.session.similarSessions)
        )).filterNotNull()
    }
}

/*
 * Builds the session page's summary section from a loaded session state. Display fields such as
 * title, banner, seats and format come from the media info, while dates, bookmark state and the
 * share key come from the session, which is either an event session or a community session.
 * Choosing buttons, seat text and tags is handed to the three injected helpers.
 */
package app.sessions.details

import app.program.list.SeatAvailabilityFactory
import button.SessionButtonResolver
import categorytags.CategoryTagMapper
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.feature.sessions.details.Place
import com.dravono.apps.feature.sessions.details.SummarySection
import kotlinx.collections.immutable.toImmutableList
import mm.EventSessionData
import mm.SessionContentState
import session.DeliveryFormat

/**
 * A loaded session as its page's header: title, banner, times, place (on the map when the event's
 * venue has the session's spot), tags, seats and the action buttons. The time shows but for
 * on-demand sessions, and sharing needs a slug for the link.
 */
class SessionDetailsMapper(
    private val sessionButtonResolver: SessionButtonResolver,
    private val categoryTagMapper: CategoryTagMapper,
    private val seatAvailabilityFactory: SeatAvailabilityFactory,
) {
    fun mapSession(data: SessionContentState): SummarySection {
        val info = data.media.info
        val details = data.session
        // Both session kinds are covered, so the when is exhaustive; a null key or slug hides the
        // share button.
        val shareSlug = when (details) {
            is EventSessionData -> details.shareKey
            is mm.CommunitySessionDetails -> details.shareSlug
        }
        // Checks run in order: an event session whose location has a map shows it on the map even
        // when info.place is blank; otherwise a null or blank place shows nothing, and a place
        // such as "Hall B" shows as text.
        val place = when {
            details is EventSessionData && details.location.map != null -> Place.Map(details.location.name)
            info.place.isNullOrBlank() -> Place.None
            else -> Place.Text(info.place)
        }
        return SummarySection(
            title = info.title,
            isShareButtonVisible = shareSlug != null,
            imageUrl = info.bannerUrl,
            sessionButtons = sessionButtonResolver.resolve(data),
            allowBookmarkChange = details.bookmark != Bookmark.Unavailable,
            seatsInfo = seatAvailabilityFactory.createSeatAvailability(info.seatsLimit, info.seatsLeft),
            startsAt = details.startDate,
            endsAt = details.endDate,
            type = info.type,
            place = place,
            tags = categoryTagMapper.mapCategoriesToTags(info.categories).takeIf { it.isNotEmpty() }?.toImmutableList(),
            stream = data.media.stream,
            showTimeText = info.format != DeliveryFormat.ON_DEMAND,
            hasUserAgendaConflict = details is EventSessionData && details.checksAgendaConflicts,
            hasVideoStream = data.media.stream != null,
        )
    }
}

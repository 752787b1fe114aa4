/*
 * Maps domain Sessions to the agenda's Program rows. It hands tags, format and seat counts to the
 * injected mappers and reads the current time from DateProvider. The second convert wraps the
 * first and carries the conflict flag over unchanged.
 */
package app.program.list

import categorytags.CategoryTagMapper
import com.dravono.apps.android.R
import com.dravono.apps.core.common.DateProvider
import com.dravono.apps.core.data.model.Bookmark
import info.SimpleInfoRow
import session.DeliveryFormat
import session.Session
import session.SessionDetailsWithConflictStatus

/**
 * A session as the agenda's rows show it. It can be bookmarked where the user has a bookmark for
 * it, and stays available until it ends, or for good when it is on demand.
 */
class SessionDomainToUiDataConverter(
    private val categoryTagMapper: CategoryTagMapper,
    private val programFormatMapper: ProgramFormatMapper,
    private val seatAvailabilityFactory: SeatAvailabilityFactory,
    private val dateProvider: DateProvider,
) {
    /**
     * infoItems is null, not empty, for a session with no place; otherwise it holds one row with
     * the place icon. bravano always starts empty. isAfter is strict, so a session ending at 14:00
     * is still available at 13:59 but not at 14:00. An on-demand session stays available after its
     * end.
     */
    fun convert(session: Session): Program =
        Program(
            id = session.id,
            sessionContext = session.context,
            title = session.title,
            beginsAt = session.beginsAt,
            endsAt = session.endsAt,
            tags = categoryTagMapper.mapCategoriesToTags(session.categories),
            infoItems = session.place?.let { listOf(SimpleInfoRow(R.drawable.ic_session_place, it)) },
            bravano = emptyList(),
            description = session.description,
            canBookmark = session.context.bookmark != Bookmark.Unavailable,
            bannerUrl = session.bannerUrl,
            hasStream = session.hasStream,
            groupBy = session.groupBy,
            format = programFormatMapper.toProgramFormat(session.format),
            seatsInfo = seatAvailabilityFactory.createSeatAvailability(session.seatsLimit, session.seatsLeft),
            isSessionStillAvailable = session.format == DeliveryFormat.ON_DEMAND || session.endsAt.isAfter(dateProvider.now()),
        )

    /**
     * Only the nested session is converted; hasConflict is passed through as the domain computed
     * it.
     */
    fun convert(sessionDetailsWithConflictStatus: SessionDetailsWithConflictStatus): SessionDetails =
        SessionDetails(convert(sessionDetailsWithConflictStatus.session), sessionDetailsWithConflictStatus.hasConflict)
}

/*
 * Builds Session values from core API session fragments. Each public convert overload takes the
 * title, start, end and a bookmark-bearing SessionContext from its own fragment. It then hands
 * them, with the shared basic info, to the private convert, which fills every other field from the
 * basic info alone. The companion's format and aggregation mappers are public, so code outside
 * this class can use them too.
 */
package session

import app.mapper.Aggregation
import app.mapper.DayAggregation
import app.mapper.EmptyAggregation
import app.mapper.GroupBy
import app.mapper.TextAggregation
import category.CategoryItem
import com.dravono.apps.android.coreapi.fragment.SessionBasicInfo
import com.dravono.apps.android.coreapi.fragment.SessionBasicInfoWithCommunity
import com.dravono.apps.android.coreapi.fragment.SessionWithEvent
import com.dravono.apps.android.coreapi.type.Core_PlanningFormatEnum
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.session.SessionContext

/**
 * Turns a planning of the core API into a Session: at event level from its basic info and its
 * part in the event (title, times, bookmark there), at community level from the community
 * fragment.
 */
class SessionDetailsConverter {

    /**
     * The event id comes from the caller, not the fragment; a null bookmark or a null isBookmarked
     * gives Bookmark.Unavailable through toBookmark.
     */
    fun convert(basicInfo: SessionBasicInfo, sessionWithEvent: SessionWithEvent, eventId: String): Session =
        convert(
            basicInfo,
            sessionWithEvent.title,
            sessionWithEvent.beginsAt,
            sessionWithEvent.endsAt,
            SessionContext.Event(eventId, toBookmark(sessionWithEvent.bookmark?.isBookmarked)),
        )

    /**
     * requireNotNull throws IllegalArgumentException when the fragment's communityId is null,
     * because a community context needs one.
     */
    fun convert(basicInfoWithCommunity: SessionBasicInfoWithCommunity): Session =
        with(basicInfoWithCommunity) {
            convert(
                sessionBasicInfo,
                title,
                beginsAt,
                endsAt,
                SessionContext.Community(requireNotNull(communityId), toBookmark(bookmark?.isBookmarked)),
            )
        }

    /**
     * A speaker with no public-person part is dropped. Any other speaker becomes its non-null
     * first and last names joined by a space, so first "Ana" and last null gives "Ana", and two
     * null names give an empty string that is kept. A null speaker list gives an empty list, and
     * hasStream only checks that liveStream is non-null.
     */
    private fun convert(
        basicInfo: SessionBasicInfo,
        title: String,
        beginsAt: java.time.ZonedDateTime,
        endsAt: java.time.ZonedDateTime,
        context: SessionContext,
    ): Session =
        Session(
            id = basicInfo.id,
            title = title,
            beginsAt = beginsAt,
            endsAt = endsAt,
            context = context,
            place = basicInfo.place,
            type = basicInfo.type,
            categories = basicInfo.categories.map { CategoryItem(it.category.id, it.category.name, it.category.color) },
            speakers = basicInfo.speakerList.orEmpty().mapNotNull { speaker ->
                speaker.onCore_PublicPersonInterface?.let { listOfNotNull(it.firstName, it.lastName).joinToString(" ") }
            },
            description = basicInfo.htmlDescription,
            bannerUrl = basicInfo.bannerUrl,
            format = toDeliveryFormat(basicInfo.format),
            hasStream = basicInfo.liveStream != null,
            seatsLimit = basicInfo.maxSeatsPerEvent,
            seatsLeft = basicInfo.remainingSeats,
            totalAttendees = basicInfo.totalAttendees,
            groupBy = basicInfo.groupBy?.let { GroupBy(it.id, it.name) },
            aggregation = basicInfo.aggregation?.aggregation?.let(Companion::toAggregation),
        )

    /** A planning the user can't bookmark comes without a bookmark. */
    private fun toBookmark(isBookmarked: Boolean?): Bookmark =
        isBookmarked?.let { Bookmark.BookmarkState.Bookmarked(it) } ?: Bookmark.Unavailable

    companion object {
        /**
         * A day wins over a name, so an aggregation with both becomes a DayAggregation, and one
         * with neither becomes the shared EmptyAggregation object.
         */
        fun toAggregation(aggregation: com.dravono.apps.android.coreapi.fragment.Aggregation): Aggregation =
            when {
                aggregation.day != null -> DayAggregation(aggregation.id, aggregation.day)
                aggregation.name != null -> TextAggregation(aggregation.id, aggregation.name)
                else -> EmptyAggregation
            }

        /**
         * The when is an expression over the whole enum with no else, so a new enum constant won't
         * compile until it is mapped here.
         */
        fun toDeliveryFormat(format: Core_PlanningFormatEnum): DeliveryFormat? =
            when (format) {
                Core_PlanningFormatEnum.PHYSICAL -> DeliveryFormat.PHYSICAL
                Core_PlanningFormatEnum.LIVE_STREAM -> DeliveryFormat.LIVE_STREAM
                Core_PlanningFormatEnum.PRE_RECORDED -> DeliveryFormat.PRE_RECORDED
                Core_PlanningFormatEnum.ON_DEMAND -> DeliveryFormat.ON_DEMAND
                Core_PlanningFormatEnum.ROUND_TABLE -> DeliveryFormat.ROUND_TABLE
                // A format outside the known constants maps to null, which leaves Session.format
                // null.
                Core_PlanningFormatEnum.UNKNOWN__ -> null
            }
    }
}

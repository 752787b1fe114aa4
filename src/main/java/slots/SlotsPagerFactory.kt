/*
 * Builds a paginated loader of meeting slots for one event, date range and participant set, fed by
 * a SlotsPagingSource and running in the caller's coroutine scope.
 */
package slots

import com.dravono.apps.core.data.pagination.PaginatedLoader
import com.dravono.apps.core.data.repository.SlotsRepository
import dates.DateRange
import kotlinx.coroutines.CoroutineScope
import meetings.MeetingSlot2
import meetings.SlotSearchRequest

class SlotsPagerFactory(
    private val slotsRepository: SlotsRepository,
) {
    /**
     * Each call creates a fresh source and loader bound to the given scope. Only the repository is
     * shared between pagers.
     */
    fun createPager(
        eventId: String,
        dateTimeRange: DateRange,
        participantIds: SlotSearchRequest,
        scope: CoroutineScope,
    ): PaginatedLoader<MeetingSlot2> =
        PaginatedLoader(
            provider = SlotsPagingSource(
                slotsRepository = slotsRepository,
                eventId = eventId,
                dateTimeRange = dateTimeRange,
                participantIds = participantIds,
            ),
            scope = scope,
        )
}

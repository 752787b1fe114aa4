/*
 * Supplies pages of slots to a paginated loader. It queries the repository with a fixed event,
 * date range and participant filter, and only the cursor changes.
 */
package slots

import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.pagination.PageProvider
import com.dravono.apps.core.data.repository.SlotsRepository
import dates.DateRange
import kotlinx.coroutines.flow.Flow
import meetings.MeetingSlot2
import meetings.SlotSearchRequest

class SlotsPagingSource(
    private val slotsRepository: SlotsRepository,
    private val eventId: String,
    private val dateTimeRange: DateRange,
    private val participantIds: SlotSearchRequest,
) : PageProvider<MeetingSlot2> {
    /**
     * The cursor is passed straight through as afterCursor. All other query parameters stay fixed
     * for the life of this source.
     */
    override fun fetchPage(after: String?): Flow<ApiResponse<MeetingSlot2>> {
        return slotsRepository.observeSlotsPage(
            eventId = eventId,
            dateTimeRange = dateTimeRange,
            participantIds = participantIds,
            afterCursor = after,
        )
    }
}

/*
 * Holds one program entry of the list, with its session, times, tags, info rows, the bravano
 * exhibitor list and seat availability. As a list item, its stableId is always its id.
 */
package app.program.list

import app.mapper.Aggregation
import app.mapper.GroupBy
import com.dravono.apps.core.data.model.session.SessionContext
import com.dravono.apps.core.ui.adapter.program.ProgramFormat
import com.dravono.apps.core.ui.adapter.tags.TextTagWithColorMode
import com.dravono.apps.core.ui.base.Identifiable
import exhibitor.Exhibitor
import info.InfoRow
import java.time.ZonedDateTime

data class Program(
    override val id: String,
    val sessionContext: SessionContext,
    val title: String,
    val beginsAt: ZonedDateTime,
    val endsAt: ZonedDateTime,
    val tags: List<TextTagWithColorMode>?,
    val infoItems: List<InfoRow>?,
    val bravano: List<Exhibitor>,
    val description: String?,
    val canBookmark: Boolean,
    val bannerUrl: String? = null,
    val hasStream: Boolean = false,
    val viewLevelAggregation: Aggregation? = null,
    val groupBy: GroupBy?,
    val format: ProgramFormat = ProgramFormat.UNKNOWN,
    val seatsInfo : SeatAvailability,
    val isSessionStillAvailable: Boolean,
    val subNavigation: Aggregation? = null,
) : ProgramListItem(), Identifiable {
    /**
     * Captured once when the object is built, so stableId always returns the same string as id.
     */
    private val cachedId: String = id
    override val stableId: String
        get() = cachedId

    /**
     * True only when bookmarking is allowed and the seat info reports availability. If either is
     * false, the result is false.
     */
    val isBookmarkable: Boolean
        get() = canBookmark && seatsInfo.isAvailable()
}

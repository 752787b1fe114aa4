package session

import app.mapper.Aggregation
import app.mapper.GroupBy
import category.CategoryItem
import com.dravono.apps.core.data.model.session.SessionContext
import java.time.ZonedDateTime

/**
 * A session of a community's program or an event's agenda, with the user's bookmark there (in
 * context). seatsLimit and seatsLeft are null when the session has no seat limit.
 */
data class Session(
    val id: String,
    val title: String,
    val beginsAt: ZonedDateTime,
    val endsAt: ZonedDateTime,
    val context: SessionContext,
    val place: String?,
    val type: String?,
    val categories: List<CategoryItem>,
    val speakers: List<String>,
    val description: String?,
    val bannerUrl: String?,
    val format: DeliveryFormat?,
    val hasStream: Boolean,
    val seatsLimit: Int?,
    val seatsLeft: Int?,
    val totalAttendees: Int,
    val groupBy: GroupBy?,
    val aggregation: Aggregation?,
)

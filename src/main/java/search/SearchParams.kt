package search

import app.mapper.Aggregation
import java.time.ZonedDateTime
import pl.ProductFilter

/**
 * What an agenda page shows: the view, the search and filters, the tab (aggregation, and the day
 * for a day tab) and the time the list opens at.
 */
data class SearchParams(
    val viewId: String,
    val query: String?,
    val filters: List<ProductFilter>,
    val dateTime: ZonedDateTime,
    val aggregationIds: List<String>,
    val aggregation: Aggregation,
    val day: ZonedDateTime?,
    val timezoneId: String?,
)

package mm

import filter.FilterGroup

import app.mapper.Aggregation

/** What an agenda's tabs need: its title, how many pages it has and its aggregations (tabs). */
sealed class SessionListInfo {
    abstract val sourceTitle: String
    abstract val pageCount: Int
    abstract val aggregations: List<Aggregation>?

    /** The filters the view offers; the list query asks for none yet. */
    abstract val filters: List<FilterGroup>?

    data class Event(
        override val sourceTitle: String,
        override val pageCount: Int,
        override val aggregations: List<Aggregation>?,
        override val filters: List<FilterGroup>? = null,
    ) : SessionListInfo()

    data class Community(
        override val sourceTitle: String,
        override val pageCount: Int,
        override val aggregations: List<Aggregation>?,
        override val filters: List<FilterGroup>? = null,
    ) : SessionListInfo()
}

package mm

import app.mapper.Aggregation

/** What an agenda's tabs need: its title, how many pages it has and its aggregations (tabs). */
sealed class SessionListInfo {
    abstract val sourceTitle: String?
    abstract val pageCount: Int
    abstract val aggregations: List<Aggregation>?

    data class Event(
        override val sourceTitle: String?,
        override val pageCount: Int,
        override val aggregations: List<Aggregation>?,
    ) : SessionListInfo()

    data class Community(
        override val sourceTitle: String?,
        override val pageCount: Int,
        override val aggregations: List<Aggregation>?,
    ) : SessionListInfo()
}

package app.mapper

import java.io.Serializable
import java.time.ZonedDateTime

/**
 * The agenda's grouping of sessions, one tab each: a day, a named group, or none. idValue is the
 * id the list query filters by.
 */
sealed class Aggregation : Serializable {
    abstract val idValue: String
}

data class DayAggregation(override val idValue: String, val date: ZonedDateTime) : Aggregation()

data class TextAggregation(override val idValue: String, val name: String) : Aggregation()

/** The agenda screens' name for an aggregation. */
typealias Aggregation2 = Aggregation

data object EmptyAggregation : Aggregation() {
    override val idValue: String = ""
}

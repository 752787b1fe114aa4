package app.mapper

import java.time.LocalDate

/**
 * The agenda's grouping of sessions: by day, by a named track, or none. Each one is a tab of the
 * agenda.
 */
sealed class Aggregation

data class DayAggregation(val date: LocalDate) : Aggregation()

data class TextAggregation(val name: String) : Aggregation()

data object EmptyAggregation : Aggregation()

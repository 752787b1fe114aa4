package app.mapper

/** The group a person is listed under. */
data class AggregationData(
    val id: String,
    val name: String,
)

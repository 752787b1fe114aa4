package fields

/** One choice of a choice question. */
data class FieldOption(
    val id: String,
    val label: String,
)

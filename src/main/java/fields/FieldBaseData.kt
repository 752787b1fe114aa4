package fields

/** What every lead-qualification question has: its id, its text and whether it may be left empty. */
data class FieldBaseData(
    val id: String,
    val questionText: String,
    val isOptional: Boolean,
)

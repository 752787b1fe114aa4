package customfields

/** A form field's identity and texts: its id, the question and the input hint. */
data class CustomFieldsSectionInfo(
    val id: String,
    val label: String,
    val hint: String,
)

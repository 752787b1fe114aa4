package form

/**
 * One reply sent for a form field; a multi-choice field gets one reply per chosen option.
 */
data class FormReply(
    val fieldId: String,
    val value: String,
)

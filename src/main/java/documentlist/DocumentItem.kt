package documentlist

/** A document's row in a documents card. */
data class DocumentItem(
    val title: String,
    val url: String,
    val size: String?,
    val id: String,
    val type: DocumentType,
)

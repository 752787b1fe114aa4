package documents

/** A document attached to a session or an exhibitor: its file's address, size label and type. */
data class Document(
    val id: String,
    val title: String,
    val url: String,
    val size: String?,
    val type: String?,
)

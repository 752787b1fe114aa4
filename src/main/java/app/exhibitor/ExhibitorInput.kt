package app.exhibitor

/** What an exhibitor's member changes of it; null leaves a field as it is. */
data class ExhibitorInput(
    val id: String,
    val name: String?,
    val description: String?,
)

package app.customfields2

import java.io.Serializable

/** A section of the event's custom fields: one page when a profile is edited. */
data class EditSection(
    val id: String,
    val title: String,
) : Serializable

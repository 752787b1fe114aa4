package tags

import java.io.Serializable

/** An option of a tag picker: its id, its value and whether it is chosen. */
data class SelectableTag<T>(
    val id: String,
    val value: T,
    val selected: Boolean,
) : Serializable

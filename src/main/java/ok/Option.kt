package ok

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Model class for a qualification question option.
 *
 * @property text The text to display for the option
 * @property value The value stored when the option is selected
 */
@Serializable
@SerialName("com.example.apps.core.data.db.room.model.qualification.Option")
data class Option(
    val text: String,
    val value: String
)

package ok

import kotlinx.serialization.Serializable

/**
 * What every stored qualification question has, as FieldDefinitionMapper copies it from the
 * form's field: its id, its text and whether it may be left empty.
 */
@Serializable
data class BaseData(
    val id: String,
    val questionText: String,
    val isOptional: Boolean,
)

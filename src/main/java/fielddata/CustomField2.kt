package fielddata

import app.customfields2.EditSection
import java.time.LocalDate

/** A custom field's question: its id, its label, and the section it is shown under (none: with the description). */
data class FieldDefinition(
    val id: String,
    val name: String,
    val section: EditSection? = null,
)

/** A custom field with its answer, by kind, as an exhibitor's, a session's or a product's page shows it. */
sealed class CustomField2 {
    abstract val definition: FieldDefinition

    data class Text(override val definition: FieldDefinition, val value: String?) : CustomField2()
    data class TextArea(override val definition: FieldDefinition, val value: String?) : CustomField2()
    data class Date(override val definition: FieldDefinition, val value: LocalDate?) : CustomField2()
    data class Number(override val definition: FieldDefinition, val value: Double?) : CustomField2()
    data class Url(override val definition: FieldDefinition, val value: String?) : CustomField2()
    data class Tags(override val definition: FieldDefinition, val value: List<String>) : CustomField2()
    data class SingleSelect(override val definition: FieldDefinition, val value: FieldOption?) : CustomField2()
    data class MultiSelect(override val definition: FieldDefinition, val value: List<FieldOption>) : CustomField2()
    data class Media(override val definition: FieldDefinition, val value: MediaFile?) : CustomField2()
    data class Tree(override val definition: FieldDefinition, val value: List<TreeValue>) : CustomField2()
}

/** A chosen option of a select field, or a node of a tree field. */
data class FieldOption(val id: String, val name: String)

data class MediaFile(val url: String, val mimeType: String?)

/** One chosen path of a tree field, from its top node down. */
data class TreeValue(val nodes: List<FieldOption>)

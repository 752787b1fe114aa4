/*
 * Models a lead-qualification question as one of four kinds, each wrapping its own data class that
 * holds the shared FieldBaseData plus a preset value typed for that kind.
 */
package exhibitor

import fields.FieldBaseData
import fields.FieldOption

/** One question of an exhibitor's lead-qualification form, with its preset value where it has one. */
sealed class FieldDefinition {
    data class Text(val data: TextData) : FieldDefinition()
    data class Number(val data: NumberData) : FieldDefinition()
    data class SingleChoice(val data: SingleChoiceData) : FieldDefinition()
    data class MultipleChoice(val data: MultipleChoiceData) : FieldDefinition()

    data class TextData(val baseData: FieldBaseData, val value: String?)
    data class NumberData(val baseData: FieldBaseData, val value: Double?)
    data class SingleChoiceData(val baseData: FieldBaseData, val value: String?, val options: List<FieldOption>)
    /**
     * Multiple choice keeps its preset as a list of values rather than a single nullable value.
     */
    data class MultipleChoiceData(val baseData: FieldBaseData, val values: List<String>, val options: List<FieldOption>)
}

package app.wellalix

import exhibitor.FieldDefinition

import fields.FieldBaseData
import fields.FieldOption

import ok.BaseData
import ok.MultiSelectQualifyingQuestion
import ok.Option
import ok.QualifyingQuestionDefinition
import ok.SingleSelectQualifyingQuestion
import ok.TextQualifyingQuestion

class FieldDefinitionMapper {

    /**
     * Copies only id, question text and the optional flag.
     */
    private fun mapBaseData(baseData: FieldBaseData) =
        baseData.let {
            BaseData(
                id = it.id,
                questionText = it.questionText,
                isOptional = it.isOptional,
            )
        }

    /**
     * Keeps option order and ids as given.
     */
    private fun mapOptions(options: List<FieldOption>) =
        options.map {
            Option(
                text = it.label,
                value = it.id,
            )
        }

    /**
     * Exhaustive over FieldDefinition, so a new subtype fails to compile here until it is mapped.
     * The stored form keeps the questions, not a field's value. It has no number kind: a number
     * question is stored as a text one.
     */
    fun mapDefinition(definition: FieldDefinition): QualifyingQuestionDefinition =
        when (definition) {
            is FieldDefinition.Text -> TextQualifyingQuestion(mapBaseData(definition.data.baseData), null)
            is FieldDefinition.Number -> TextQualifyingQuestion(mapBaseData(definition.data.baseData), null)
            is FieldDefinition.SingleChoice -> SingleSelectQualifyingQuestion(mapBaseData(definition.data.baseData), mapOptions(definition.data.options))
            is FieldDefinition.MultipleChoice -> MultiSelectQualifyingQuestion(mapBaseData(definition.data.baseData), null, mapOptions(definition.data.options))
        }
}

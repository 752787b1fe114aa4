package app.wellalix

import exhibitor.FieldDefinition

import fields.FieldBaseData
import fields.FieldOption

import offline.FieldBaseDataModel
import offline.FieldDefinitionDataModel
import offline.FieldOptionDataModel
import offline.MultipleChoiceFieldDataModel
import offline.NumberFieldDataModel
import offline.SingleChoiceFieldDataModel
import offline.TextFieldDataModel

class FieldDefinitionMapper {

    /**
     * Copies only id, question text and the optional flag.
     */
    private fun mapBaseData(baseData: FieldBaseData) =
        baseData.let {
            FieldBaseDataModel(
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
            FieldOptionDataModel(
                id = it.id,
                label = it.label,
            )
        }

    /**
     * Exhaustive over FieldDefinition, so a new subtype fails to compile here until it is mapped.
     * MultipleChoice carries no value, only its options.
     */
    fun mapDefinition(definition: FieldDefinition): FieldDefinitionDataModel =
        when (definition) {
            is FieldDefinition.Text -> TextFieldDataModel(mapBaseData(definition.data.baseData), definition.data.value)
            is FieldDefinition.Number -> NumberFieldDataModel(mapBaseData(definition.data.baseData), definition.data.value)
            is FieldDefinition.SingleChoice -> SingleChoiceFieldDataModel(mapBaseData(definition.data.baseData), definition.data.value, mapOptions(definition.data.options))
            is FieldDefinition.MultipleChoice -> MultipleChoiceFieldDataModel(mapBaseData(definition.data.baseData), mapOptions(definition.data.options))
        }
}

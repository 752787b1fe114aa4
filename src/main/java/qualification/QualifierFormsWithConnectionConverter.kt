/*
 * Builds PersonAnswers from one answer that holds the event, the user's qualifiers with their
 * forms and replies, and the connection. Each qualifier keeps its enabled flag and its exhibitor,
 * each form becomes an AnswerList of typed fields, and the connection goes through
 * QualificationConnectionConverter.
 */
package qualification

import app.survey.question.ChoiceOption
import com.dravono.apps.android.coreapi.ListQualifierFormsWithMyRepliesQuery
import customfields.CustomFieldsSectionInfo
import fields.ChoiceDefinition
import fields.FormField
import fields.MultiChoiceAnswer
import fields.SelectedOption
import fields.SingleChoiceAnswer
import fields.TextAnswer
import fields.TextDefinition

/** Each form's fields with the user's replies for the connection, and the connection itself. */
class QualifierFormsWithConnectionConverter(private val connectionConverter: QualificationConnectionConverter) {
    fun toPersonAnswers(data: ListQualifierFormsWithMyRepliesQuery.Data, eventId: String): PersonAnswers {
        val qualifiers = data.qualifiers.map { qualifier ->
            val exhibitor = qualifier.exhibitor
            Qualifier(
                isEnabled = qualifier.isEnabled,
                forms = qualifier.forms.map { form -> AnswerList(form.id, form.fields.mapNotNull(::toFormField)) },
                exhibitor = exhibitorOf(exhibitor.id, exhibitor.name, exhibitor.slug, exhibitor.logoUrl, exhibitor.thumbnailUrl, data.event.name),
            )
        }
        // requireNotNull throws IllegalArgumentException when the answer has no connection, or
        // when the converter finds the person part or the connection part missing. There is no
        // partial result.
        return PersonAnswers(
            QualifierFormsResult(eventId, qualifiers, data.event.slug),
            requireNotNull(data.connection?.let { connectionConverter.toConnectionBasicData(it.basicConnectionUnionFragment) }),
        )
    }

    // A kind the app does not know is left out.
    private fun toFormField(field: ListQualifierFormsWithMyRepliesQuery.Field): FormField? {
        val info = CustomFieldsSectionInfo(field.id, field.questionText, field.hint.orEmpty())
        val choices = ChoiceDefinition(info, field.options.map { ChoiceOption(it.id, it.label) })
        val text = TextDefinition(info, field.maxCharacters)
        // Single-choice and text kinds read only the first reply, so any further replies are
        // ignored, and no reply gives a null answer. Multiple choice keeps every reply as a
        // selected option.
        return when (field.kind) {
            "SINGLE_CHOICE" -> FormField.SingleChoice(SingleChoiceAnswer(choices, field.replies.firstOrNull()?.let(::SelectedOption)))
            "MULTIPLE_CHOICE" -> FormField.MultiChoice(MultiChoiceAnswer(choices, field.replies.map(::SelectedOption)))
            "SHORT_TEXT" -> FormField.ShortText(TextAnswer(text, field.replies.firstOrNull()))
            "LONG_TEXT" -> FormField.LongText(TextAnswer(text, field.replies.firstOrNull()))
            else -> null
        }
    }
}

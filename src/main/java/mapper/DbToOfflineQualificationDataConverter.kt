/*
 * Rebuilds an offline scan's qualification forms for display: convert walks the event's stored
 * exhibitor forms, toEntry builds each exhibitor's form, and toField turns each question into a
 * field holding the answer stored with the scan, if any. Questions come from the forms and answers
 * only fill them, so a stored answer with no matching question is dropped.
 */
package mapper

import app.data.prisario.AnswerValue
import app.data.prisario.MultiSelectAnswer
import app.data.prisario.PrisaRio
import app.data.prisario.SingleSelectAnswer
import app.data.prisario.TextAnswer
import app.survey.question.ChoiceOption
import customfields.CustomFieldsSectionInfo
import fields.ChoiceDefinition
import fields.FormField
import fields.MultiChoiceAnswer
import fields.SelectedOption
import fields.SingleChoiceAnswer
import fields.TextDefinition
import ok.BaseData
import ok.ExhibitorMemberWithQualificationForm
import ok.LongTextQualifyingQuestion
import ok.MultiSelectQualifyingQuestion
import ok.OfflineWellaLixForms
import ok.Option
import ok.QualifyingQuestionDefinition
import ok.SingleSelectQualifyingQuestion
import ok.TextQualifyingQuestion
import qualification.BasicQualifiers
import qualification.ExhibitorBaseData
import qualification.ExhibitorEntry
import qualification.ExhibitorFormDetails
import qualification.OfflineQualificationData

/**
 * Builds an offline scan's qualification from the stored scan and its event's stored forms: each
 * exhibitor's questions carry the answers stored with the scan for that exhibitor.
 */
class DbToOfflineQualificationDataConverter {

    fun convert(scan: PrisaRio, forms: OfflineWellaLixForms?): OfflineQualificationData {
        // With no stored answers every exhibitor still appears, with unanswered fields.
        val storedAnswers = scan.qualificationAnswers?.members.orEmpty()
        // A scan without stored forms yields no exhibitors; the rating is the scan's score as it
        // stands.
        return OfflineQualificationData(
            basicQualifiers = BasicQualifiers(notes = scan.note.orEmpty(), rating = scan.score),
            bravano = forms?.exhibitorData?.bravano.orEmpty().map { member ->
                val replies = storedAnswers.firstOrNull { it.exhibitor.id == member.exhibitorData.id }?.replies.orEmpty()
                // Replies are keyed by their label but looked up by question id, so a reply only
                // lands when the two match; if two replies share a label the later one wins.
                toEntry(member, replies.associateBy { it.label })
            },
        )
    }

    private fun toEntry(member: ExhibitorMemberWithQualificationForm, answers: Map<String, AnswerValue>): ExhibitorEntry {
        val data = member.exhibitorData
        // The name joins first and last names and trims the edges, so a missing last name leaves
        // no trailing space; an exhibitor without a form gets no details.
        return ExhibitorEntry(
            baseData = ExhibitorBaseData(
                id = data.id,
                name = "${data.firstName} ${data.lastName}".trim(),
                position = null,
                company = null,
            ),
            details = member.form?.let { form ->
                ExhibitorFormDetails(form.formId, form.questions.map { toField(it, answers[it.baseData.id]) })
            },
        )
    }

    /**
     * An answer of the wrong kind for its question counts as none: the field shows unanswered, or
     * with no options picked.
     */
    private fun toField(question: QualifyingQuestionDefinition, answer: AnswerValue?): FormField = when (question) {
        is TextQualifyingQuestion -> FormField.ShortText(
            fields.TextAnswer(TextDefinition(info(question.baseData), question.maxCharacters), (answer as? TextAnswer)?.text),
        )
        is LongTextQualifyingQuestion -> FormField.LongText(
            fields.TextAnswer(TextDefinition(info(question.baseData), question.maxCharacters), (answer as? TextAnswer)?.text),
        )
        is SingleSelectQualifyingQuestion -> FormField.SingleChoice(
            SingleChoiceAnswer(
                ChoiceDefinition(info(question.baseData), options(question.options)),
                (answer as? SingleSelectAnswer)?.let { SelectedOption(it.value) },
            ),
        )
        is MultiSelectQualifyingQuestion -> FormField.MultiChoice(
            MultiChoiceAnswer(
                ChoiceDefinition(info(question.baseData), options(question.options)),
                (answer as? MultiSelectAnswer)?.options.orEmpty().map(::SelectedOption),
            ),
        )
    }

    private fun info(baseData: BaseData) = CustomFieldsSectionInfo(id = baseData.id, label = baseData.questionText, hint = "")

    /**
     * Option ids are the options' values, the same values that stored single and multi select
     * answers are matched against.
     */
    private fun options(options: List<Option>) = options.map { ChoiceOption(id = it.value, label = it.text) }
}

/*
 * Merges one exhibitor's submitted answers into an offline scan's stored answers, replacing any
 * earlier entry for that exhibitor.
 */
package mapper

import answers.QuestionField
import app.data.prisario.ExhibitorMemberData
import app.data.prisario.ExhibitorMemberWithQualificationAnswers
import app.data.prisario.MultiSelectAnswer
import app.data.prisario.QualificationAnswers
import app.data.prisario.SingleSelectAnswer
import app.data.prisario.TextAnswer
import qualification.ExhibitorSubmission

/**
 * The stored answers of an offline scan with one exhibitor's new answers: they replace that
 * exhibitor's earlier ones, the other exhibitors' answers stay.
 */
class DbExhibitorMembersWithAnswersCreator {

    fun create(stored: QualificationAnswers?, submission: ExhibitorSubmission): QualificationAnswers {
        val member = ExhibitorMemberWithQualificationAnswers(
            exhibitor = ExhibitorMemberData(submission.exhibitor.id, submission.exhibitor.name, imageUrl = null),
            formId = submission.formId,
            replies = submission.answers.map {
                // Each answer kind becomes its stored kind, keyed by the question's id.
                when (it) {
                    is QuestionField.MultiSelect -> MultiSelectAnswer(it.id, it.optionIds.toList())
                    is QuestionField.SingleSelect -> SingleSelectAnswer(it.id, it.optionId)
                    is QuestionField.Text -> TextAnswer(it.id, it.text)
                }
            },
        )
        // Other exhibitors keep their order and the new entry goes last: stored [A, B, C] with a
        // submission for B gives [A, C, B']; with nothing stored the result is just the new entry.
        val others = stored?.members.orEmpty().filter { it.exhibitor.id != submission.exhibitor.id }
        return QualificationAnswers(others + member)
    }
}

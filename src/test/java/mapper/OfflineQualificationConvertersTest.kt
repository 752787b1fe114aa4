/*
 * Builds offline forms for two exhibitor members and a scan whose stored answers fill a different
 * question for each member. The first two tests check DbToOfflineQualificationDataConverter's
 * result, and the third checks how DbExhibitorMembersWithAnswersCreator merges a new submission
 * into the stored answers. Both forms ask the same two questions, text "need" and then
 * single-select "size", so the first test reads each question by its index.
 */
package mapper

import answers.QuestionField
import app.data.prisario.ExhibitorMemberData
import app.data.prisario.ExhibitorMemberWithQualificationAnswers
import app.data.prisario.PrisaRio
import app.data.prisario.QualificationAnswers
import app.data.prisario.SingleSelectAnswer
import app.data.prisario.TextAnswer
import fields.FormField
import java.time.ZonedDateTime
import ok.BaseData
import ok.ExhibitorData
import ok.ExhibitorMemberWithQualificationForm
import ok.ExhibitorMembersData
import ok.Form
import ok.OfflineWellaLixForms
import ok.Option
import ok.SingleSelectQualifyingQuestion
import ok.TextQualifyingQuestion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import qualification.ExhibitorBaseData
import qualification.ExhibitorSubmission

/** The offline form's questions carry the answers stored with the scan, and saving one exhibitor's answers keeps the others'. */
class OfflineQualificationConvertersTest {
    private val forms = OfflineWellaLixForms(
        "event-summit",
        ExhibitorMembersData(listOf(
            member("member-1", "form-1"),
            member("member-2", "form-2"),
        )),
        ZonedDateTime.now(),
    )
    private val stored = QualificationAnswers(listOf(
        ExhibitorMemberWithQualificationAnswers(ExhibitorMemberData("member-1", "A", null), "form-1", listOf(TextAnswer("need", "Demo"))),
        ExhibitorMemberWithQualificationAnswers(ExhibitorMemberData("member-2", "B", null), "form-2", listOf(SingleSelectAnswer("size", "big"))),
    ))
    /**
     * The scan has no note and a score of 3.0. The first test expects the note to come out as an
     * empty string and the score as the rating.
     */
    private val scan = PrisaRio(7, "user-dana", ZonedDateTime.now(), "event-summit", connectionId = null, note = null, score = 3.0, qualificationAnswers = stored)

    @Test
    fun eachExhibitorsQuestionsShowItsOwnStoredAnswers() {
        val data = DbToOfflineQualificationDataConverter().convert(scan, forms)

        assertEquals("", data.basicQualifiers.notes)
        assertEquals(3.0, data.basicQualifiers.rating)
        // Index 0 of bravano is expected to be member-1, the first member of the forms, and index
        // 1 member-2.
        val first = data.bravano[0].details!!.questions
        assertEquals("Demo", (first[0] as FormField.ShortText).baseFieldWithAnswer.content)
        // Member-1's stored answers hold only "need", so its "size" question is expected with no
        // option selected.
        assertNull((first[1] as FormField.SingleChoice).question.selectedOption)
        val second = data.bravano[1].details!!.questions
        // Member-2 has only a "size" answer, so its "need" text stays null rather than taking
        // member-1's "Demo".
        assertNull((second[0] as FormField.ShortText).baseFieldWithAnswer.content)
        assertEquals("big", (second[1] as FormField.SingleChoice).question.selectedOption?.optionId)
    }

    @Test
    fun anEventWithoutStoredFormsHasNoExhibitorToQualifyFor() {
        // With no forms, bravano is expected to be empty even though the scan holds answers for
        // two members.
        assertEquals(emptyList<Any>(), DbToOfflineQualificationDataConverter().convert(scan, null).bravano)
    }

    @Test
    fun savingAnExhibitorsAnswersReplacesOnlyItsOwn() {
        val submission = ExhibitorSubmission(
            ExhibitorBaseData("member-1", "A", null, null),
            "form-1",
            listOf(QuestionField.SingleSelect("size", "small")),
        )

        val merged = DbExhibitorMembersWithAnswersCreator().create(stored, submission)

        // Member-1's old entry is dropped and its new one is appended, so member-2, untouched, is
        // expected first.
        assertEquals(listOf("member-2", "member-1"), merged.members.map { it.exhibitor.id })
        // The new entry keeps only the submitted "size" answer, so member-1's stored "need" answer
        // is replaced, not merged.
        assertEquals(listOf(SingleSelectAnswer("size", "small")), merged.members.last().replies)
        assertEquals(stored.members[1], merged.members.first())
    }

    private fun member(id: String, formId: String) = ExhibitorMemberWithQualificationForm(
        ExhibitorData(id, "First", "Last", null),
        Form(formId, listOf(
            TextQualifyingQuestion(BaseData("need", "What do they need?", true), null),
            SingleSelectQualifyingQuestion(BaseData("size", "Company size", true), listOf(Option("Big", "big"), Option("Small", "small"))),
        )),
    )
}

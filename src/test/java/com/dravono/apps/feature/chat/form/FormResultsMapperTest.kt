/*
 * Maps one-question polls through FormResultsMapper.mapFragment and checks which item comes out.
 * The form helper builds every poll with one FieldReplies in which six has 1 vote and SCARA has 2,
 * out of count responses, so the shares in the tests are worked from those numbers. With no user
 * pick and no passed deadline, the question itself comes back. With a pick, or once the deadline
 * has passed, a FormResult comes back instead.
 */
package com.dravono.apps.feature.chat.form

import com.dravono.apps.core.common.DateProvider
import formdata.FieldReplies
import formdata.FormReplyValue
import formdata.FormState
import formdata.FormType
import formfields.ChoiceOption
import formfields.ChoiceQuestion
import formfields.FormAnswer
import formfields.FormField
import formfields.SelectionQuestion
import forms.CheckboxGroupItem
import forms.FormHeaderItem
import forms.FormResult
import forms.SingleSelectForm
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** When a form's question is answerable and when it shows its results, and how the shares are counted. */
class FormResultsMapperTest {
    private val mapper = FormResultsMapper(DateProvider(), FormReplyToCheckableResultConverter())
    private val six = ChoiceOption("six", "Six-axis arm")
    private val scara = ChoiceOption("scara", "SCARA")
    private val single = FormAnswer.SelectionAnswer(SelectionQuestion(FormField("arm", "Which arm?"), listOf(six, scara)))
    private val multiple = FormAnswer.ChoiceAnswer(ChoiceQuestion(FormField("arm", "Which arms?"), listOf(six, scara)))

    /**
     * mine reaches each reply as its third FormReplyValue argument, true only on the chosen
     * option; leaving it null marks neither option as chosen.
     */
    private fun form(answer: FormAnswer, mine: ChoiceOption? = null, deadline: ZonedDateTime? = null, count: Int = 3) = FormState(
        id = "form", title = "Poll", description = null, type = FormType.POLL_QUIZ, isEditable = false, isOpen = true,
        deadline = deadline, position = 1, createdAt = ZonedDateTime.now(), responseCount = count, questions = listOf(answer),
        replies = listOf(
            FieldReplies(answer, count, listOf(
                FormReplyValue(six, 1, mine == six, null),
                FormReplyValue(scara, 2, mine == scara, true),
            )),
        ),
    )

    @Test
    fun anUnansweredOpenFormIsAQuestionOfItsKind() {
        val radio = mapper.mapFragment(form(single)).single()
        assertTrue(radio is SingleSelectForm)
        assertEquals(listOf("Six-axis arm", "SCARA"), (radio as SingleSelectForm).items.map { it.text })
        assertTrue(mapper.mapFragment(form(multiple)).single() is CheckboxGroupItem)
    }

    @Test
    fun anAnsweredFormShowsEachOptionsShareWithTheUsersChoice() {
        val result = mapper.mapFragment(form(single, mine = scara)).single() as FormResult
        // Shares are cut down, not rounded: 1 of 3 gives 33, and 2 of 3 gives 66 rather than 67.
        assertEquals(
            listOf(FormHeaderItem("Six-axis arm", 33, false, false), FormHeaderItem("SCARA", 66, true, true)),
            result.items,
        )
        assertTrue(result.isSubmitted)
    }

    @Test
    fun aFormPastItsDeadlineShowsItsResultsAndNobodysAnswersHaveNoShare() {
        // There is no pick here, yet the passed deadline alone yields results; with zero
        // responses, each share is null instead of a number.
        val result = mapper.mapFragment(form(single, deadline = ZonedDateTime.now().minusHours(1), count = 0)).single() as FormResult
        assertEquals(listOf(null, null), result.items.map { it.percentage })
    }
}

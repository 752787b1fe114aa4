/*
 * Tests FormsStateMapper.toFormsState, which turns the result of a forms lookup into a
 * QualifiersAction. Three forms differ only in matchesSlug and isTopLevel and all belong to one
 * exhibitor, and state() wraps any number of qualifiers in a result for "event-1" with no slug.
 * The cases show which form wins over which, and what leads to None.
 */
package com.dravono.apps.feature.scan.qrcode

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import qualification.Qualifier
import qualification.QualifierExhibitor
import qualification.QualifierForm
import qualification.QualifierFormsResult

/** What the scanned person's sheet offers, from the forms found for the event. */
@RunWith(RobolectricTestRunner::class)
class FormsStateMapperTest {

    private val mapper = FormsStateMapper()
    /**
     * Matches the slug but is not top level: the kind the tests treat as the exhibitor's own form.
     */
    private val connectorForm = QualifierForm("f1", matchesSlug = true, isTopLevel = false)
    /**
     * Top level without a slug match.
     */
    private val eventForm = QualifierForm("f2", matchesSlug = false, isTopLevel = true)
    /**
     * Neither flag is set.
     */
    private val otherForm = QualifierForm("f3", matchesSlug = false, isTopLevel = false)

    private val exhibitor = QualifierExhibitor(QualifierExhibitor.Basic("x1", "Acme", "acme", null, null), QualifierExhibitor.Event("Expo"))

    private fun qualifier(isEnabled: Boolean, forms: List<QualifierForm>) = Qualifier(isEnabled, forms, exhibitor)

    private fun state(vararg qualifiers: Qualifier<QualifierForm>) =
        mapper.toFormsState(QualifierFormsResult("event-1", qualifiers.toList(), slug = null))

    @Test
    fun `the exhibitor's own form comes before event forms, and other forms offer an empty qualification`() {
        assertEquals(
            QualifiersAction.Show(QualifiersState.Found(isConnectorQualification = true)),
            state(qualifier(true, listOf(eventForm)), qualifier(true, listOf(otherForm, connectorForm))),
        )
        assertEquals(QualifiersAction.Show(QualifiersState.Found(isConnectorQualification = false)), state(qualifier(true, listOf(eventForm))))
        // With only a form that has neither flag, the result is Empty rather than Found.
        assertEquals(QualifiersAction.Show(QualifiersState.Empty), state(qualifier(true, listOf(otherForm))))
    }

    @Test
    fun `nothing is offered without forms of an enabled exhibitor, or when the lookup failed`() {
        // A disabled exhibitor's forms count for nothing, and an enabled exhibitor with no forms
        // adds none.
        assertEquals(QualifiersAction.None, state(qualifier(false, listOf(connectorForm)), qualifier(true, emptyList())))
        // A null result, a failed lookup, also gives None.
        assertEquals(QualifiersAction.None, mapper.toFormsState(null))
    }
}

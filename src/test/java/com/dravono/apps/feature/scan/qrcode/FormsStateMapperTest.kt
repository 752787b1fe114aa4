package com.dravono.apps.feature.scan.qrcode

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import qualification.Qualifier
import qualification.QualifierForm
import qualification.QualifierFormsResult

/** What the scanned person's sheet offers, from the forms found for the event. */
@RunWith(RobolectricTestRunner::class)
class FormsStateMapperTest {

    private val mapper = FormsStateMapper()
    private val connectorForm = QualifierForm("f1", matchesSlug = true, isTopLevel = false)
    private val eventForm = QualifierForm("f2", matchesSlug = false, isTopLevel = true)
    private val otherForm = QualifierForm("f3", matchesSlug = false, isTopLevel = false)

    private fun state(vararg qualifiers: Qualifier<QualifierForm>) =
        mapper.toFormsState(QualifierFormsResult("event-1", qualifiers.toList()))

    @Test
    fun `the exhibitor's own form comes before event forms, and other forms offer an empty qualification`() {
        assertEquals(
            QualifiersAction.Show(QualifiersState.Found(isConnectorQualification = true)),
            state(Qualifier(true, listOf(eventForm)), Qualifier(true, listOf(otherForm, connectorForm))),
        )
        assertEquals(QualifiersAction.Show(QualifiersState.Found(isConnectorQualification = false)), state(Qualifier(true, listOf(eventForm))))
        assertEquals(QualifiersAction.Show(QualifiersState.Empty), state(Qualifier(true, listOf(otherForm))))
    }

    @Test
    fun `nothing is offered without forms of an enabled exhibitor, or when the lookup failed`() {
        assertEquals(QualifiersAction.None, state(Qualifier(false, listOf(connectorForm)), Qualifier(true, emptyList())))
        assertEquals(QualifiersAction.None, mapper.toFormsState(null))
    }
}

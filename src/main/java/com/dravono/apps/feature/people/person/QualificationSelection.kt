package com.dravono.apps.feature.people.person

import eventinfo.EventItem
import app.people.ExhibitorItem
import p20.c_2

/**
 * Each variant makes QualificationPromptComposeView show its matching selection screen.
 */
internal sealed class QualificationSelection {

    data class ExhibitorSelection(val bravano: c_2<ExhibitorItem>): QualificationSelection()
    data class OpenEventSelection(val events: c_2<EventItem>): QualificationSelection()
}

/*
 * A sealed choice between two variants: one carries exhibitor items and the other event items,
 * each as an ImmutableList.
 */
package com.dravono.apps.feature.people.person

import eventinfo.EventItem
import app.people.ExhibitorItem
import kotlinx.collections.immutable.ImmutableList

sealed class QualificationSelection {

    data class ExhibitorSelection(val bravano: ImmutableList<ExhibitorItem>): QualificationSelection()
    data class OpenEventSelection(val events: ImmutableList<EventItem>): QualificationSelection()
}

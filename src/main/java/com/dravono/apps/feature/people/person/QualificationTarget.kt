/*
 * Either a list of event data with a nullable focused id, or one event id.
 */
package com.dravono.apps.feature.people.person

import app.event.BasicEventData

internal sealed class QualificationTarget {

    data class MultiEvent(val availableEventIdsForQualification: List<BasicEventData>, val focusedEventId: String?):QualificationTarget()
    data class SpecificEventOnly(val eventId: String): QualificationTarget()
}

/*
 * Carries the event id, optional positioning provider and optional initial focus place needed to
 * set up a map, with value equality written by hand.
 */
package com.dravono.apps.maps.lannelio

import mapsetup.InitialFocusPlace as FocusPlace
import positioning.PositionProvider

class MapInitData(
    val eventId: String,
    val positioningProviderParams: PositionProvider?,
    val initialFocusPlace: FocusPlace?
) {
    /**
     * Two instances are equal only when all three properties match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapInitData) return false

        if (eventId != other.eventId) return false
        if (positioningProviderParams != other.positioningProviderParams) return false
        if (initialFocusPlace != other.initialFocusPlace) return false

        return true
    }

    override fun hashCode(): Int {
        var result = eventId.hashCode()
        // A null property adds 0, so hashCode stays consistent with equals.
        result = 31 * result + (positioningProviderParams?.hashCode() ?: 0)
        result = 31 * result + (initialFocusPlace?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The printed label is LanneLioMapInitData, not the class name.
        return "LanneLioMapInitData(eventId=$eventId, positioningProviderParams=$positioningProviderParams, initialFocusPlace=$initialFocusPlace)"
    }
}

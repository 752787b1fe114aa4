/*
 * One-off events for the program list fragment: opening a banner advert action, or showing the
 * session conflict sheet for an event and session pair.
 */
package com.dravono.apps.feature.sessions.list

import app.advert.AdAction

sealed class ProgramListEvent {
    /**
     * Equality and hash depend only on bannerEvent, matching what a data class would generate.
     */
    class AdOpenEvent(val bannerEvent: AdAction) : ProgramListEvent() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AdOpenEvent) return false

            if (bannerEvent != other.bannerEvent) return false

            return true
        }

        override fun hashCode(): Int {
            return bannerEvent.hashCode()
        }

        override fun toString(): String {
            return "AdOpenEvent(bannerEvent=$bannerEvent)"
        }
    }

    data class OpenSessionConflictBottomSheet(val eventId: String, val sessionId: String) : ProgramListEvent()
}

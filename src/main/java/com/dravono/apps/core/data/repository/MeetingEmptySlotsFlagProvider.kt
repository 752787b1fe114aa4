/*
 * Holds a read-write flag for hiding empty meeting slots.
 */
package com.dravono.apps.core.data.repository

interface MeetingEmptySlotsFlagProvider {
    var myMeetingsHideEmptySlots: Boolean
}

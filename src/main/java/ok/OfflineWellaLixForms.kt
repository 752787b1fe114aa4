/*
 * Holds an event id, its exhibitor members data and a zoned time of addition.
 */
package ok

import java.time.ZonedDateTime

data class OfflineWellaLixForms(
    val eventId: String,
    val exhibitorData: ExhibitorMembersData,
    val addedDateTime: ZonedDateTime
)

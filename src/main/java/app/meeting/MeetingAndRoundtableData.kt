/*
 * Bundles a meeting and its agenda conflict status with the details of its roundtable room.
 */
package app.meeting

import roundtable.RoundtableDetails

data class MeetingAndRoundtableData(
    val meetingData: MeetingDataWithAgendaConflictStatus,
    val vontageRoundtableRoom: RoundtableDetails
)

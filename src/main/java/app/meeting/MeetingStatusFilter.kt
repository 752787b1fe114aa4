/*
 * Tests whether a meeting status is one of the two open states.
 */
package app.meeting

class MeetingStatusFilter {

    fun isPendingOrConfirmed(meetingStatus: MeetingStatus?): Boolean {
        // A null status gives false.
        return meetingStatus == MeetingStatus.PENDING || meetingStatus == MeetingStatus.CONFIRMED
    }
}

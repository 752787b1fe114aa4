/*
 * Result of the my-meetings query: hosted meetings plus optional exhibitor information.
 */
package app.meeting

data class MyMeetingsData(
    val hostMeetings: List<HostMeetingData>,
    val exhibitor: MyMeetingsExhibitor?,
)

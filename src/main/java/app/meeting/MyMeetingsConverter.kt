/*
 * Builds MyMeetingsData from the my-meetings query result.
 */
package app.meeting

import com.dravono.apps.android.coreapi.MyMeetingsQuery

class MyMeetingsConverter(
    private val hostMeetingDataConverter: HostMeetingMapper,
) {
    fun convert(data: MyMeetingsQuery.Data): MyMeetingsData =
        MyMeetingsData(
            hostMeetings = data.meetings.map { it.hostMeeting.let(hostMeetingDataConverter::convert) },
            exhibitor = data.exhibitor?.let {
                MyMeetingsExhibitor(
                    id = it.id,
                    meetingsManageUrl = it.withEvent?.meetingsUrl,
                )
            }
        )
}

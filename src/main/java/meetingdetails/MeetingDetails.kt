package meetingdetails

import messages.MeetingMessage

/** A meeting activity's title and text, under the name the meeting converters read it by. */
class MeetingDetails(
    title: String,
    val details: String?,
) : MeetingMessage(title, details)

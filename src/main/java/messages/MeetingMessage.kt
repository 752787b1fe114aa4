package messages

/** The title and text that a meeting activity of the notifications feed shows. */
open class MeetingMessage(
    val title: String,
    val body: String?,
)

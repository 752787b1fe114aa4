package mm

import app.user.Discussions

/** The video of a session (its stream or recording, if any) and its live discussion channel. */
data class SessionVideoInfo(
    val videoUrl: String?,
    val discussions: Discussions?,
)

/*
 * Nullable begin and end times for the session with this sessionId.
 */
package subscription

import java.time.ZonedDateTime

data class SessionSubscriptionDateUpdate(
    val sessionId: String,
    val beginsAt: ZonedDateTime?,
    val endsAt: ZonedDateTime?,
)

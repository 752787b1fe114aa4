/*
 * Value record of one pending connection: the person's details, event and community ids, the
 * sentRequest flag and the request time.
 */
package connections

import java.time.ZonedDateTime

data class PendingConnection(
    val eventId: String,
    val eventPersonId: String,
    val userId: String?,
    val firstName: String,
    val lastName: String,
    val jobTitle: String?,
    val organization: String?,
    val photoUrl: String?,
    val sentRequest: Boolean,
    val type: String?,
    val communityId: String,
    val connectionRequestDate: ZonedDateTime
)

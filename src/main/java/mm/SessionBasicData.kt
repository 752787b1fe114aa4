package mm

import session.DeliveryFormat

/** A session's seat limit, seats left (both null when unlimited) and delivery format. */
data class SessionBasicData(
    val id: String,
    val limit: Int?,
    val seatsLeft: Int?,
    val format: DeliveryFormat?,
)

package up

import app.eventperson.domain.UserDetails
import app.people.PersonStatusDetails

/** The viewer's relation to a person as the person rows show it; a received request wins over a sent one. */
class PersonStatusConverter {
    fun convert(details: UserDetails): PersonStatusDetails = when {
        details.isSelf -> PersonStatusDetails.SELF
        details.isConnected -> PersonStatusDetails.CONNECTED
        details.hasReceivedRequest -> PersonStatusDetails.INVITED
        details.hasSentRequest -> PersonStatusDetails.PENDING
        else -> PersonStatusDetails.NOT_CONNECTED
    }
}

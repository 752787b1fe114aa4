package people

import app.people.PersonStatusDetails
import contact.ContactStatus

/** The status a person row shows for how the user stands to that person. */
object PersonStatusDetailsFactory {
    fun create(status: ContactStatus): PersonStatusDetails = when (status) {
        ContactStatus.NOT_CONNECTED -> PersonStatusDetails.NOT_CONNECTED
        ContactStatus.PENDING -> PersonStatusDetails.PENDING
        ContactStatus.INVITED -> PersonStatusDetails.INVITED
        ContactStatus.CONNECTED -> PersonStatusDetails.CONNECTED
        ContactStatus.SELF -> PersonStatusDetails.SELF
        ContactStatus.RECORD -> PersonStatusDetails.RECORD
    }
}

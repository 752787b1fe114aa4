package users

import javax.inject.Inject

import app.eventperson.domain.BasePublicUserData
import app.eventperson.domain.UserDetails
import app.people.ItemImage
import app.people.PersonModel
import app.people.PersonStatusDetails

/** A user as a people row shows them: name, job, company, picture and the viewer's status. */
class PersonConverter @Inject constructor() {
    fun convert(user: BasePublicUserData): PersonModel {
        val person = user.publicPersonData
        return PersonModel(
            id = user.id,
            itemImage = ItemImage(
                person.firstName.orEmpty(),
                person.lastName.orEmpty(),
                person.jobTitle,
                person.organization,
                person.photoUrl,
            ),
            detailsForStatus = person.userInfo.toStatus(),
            showFavoriteButton = false,
        )
    }

    // A received request wins over a sent one, as on the profile's status line.
    private fun UserDetails.toStatus(): PersonStatusDetails = when {
        isSelf -> PersonStatusDetails.SELF
        isConnected -> PersonStatusDetails.CONNECTED
        hasReceivedRequest -> PersonStatusDetails.INVITED
        hasSentRequest -> PersonStatusDetails.PENDING
        else -> PersonStatusDetails.NOT_CONNECTED
    }
}

package people

import app.eventperson.domain.PublicPersonBaseData
import app.people.ItemImage

/** A user's public basics as a row or a profile sheet shows them. */
class SimplePersonDataConverter {

    fun convert(data: PublicPersonBaseData): ItemImage =
        ItemImage(
            firstName = data.firstName.orEmpty(),
            lastName = data.lastName.orEmpty(),
            jobTitle = data.jobTitle,
            companyName = data.organization,
            imageUrl = data.photoUrl,
        )
}

package app.eventperson.domain

import app.people.Address2
import com.dravono.apps.core.data.model.SocialNetwork

/**
 * A person's contact details (their phones, addresses, links and tags) as the profile screens read
 * them; what the server leaves out stays null.
 */
class DetailsData(
    val socialNetworks: List<SocialNetwork>? = null,
    val email: String? = null,
    val phoneNumbers: List<PhoneNumber>? = null,
    val website: String? = null,
    val addresses: List<Address2>? = null,
)

/** One of a person's phone numbers, as typed in, with its kind when known. */
data class PhoneNumber(
    val number: String,
    val type: PhoneNumberType?,
)

enum class PhoneNumberType {
    MOBILE,
    LANDLINE,
}

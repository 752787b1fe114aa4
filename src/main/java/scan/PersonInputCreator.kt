package scan

import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.coreapi.type.Core_PhoneNumberEnum
import com.dravono.apps.android.coreapi.type.Core_PhoneNumberInput
import com.dravono.apps.android.coreapi.type.Core_UserInput
import com.dravono.apps.feature.scan.card.edit.ScanCardContactData

/**
 * The person of a scanned card as the contact's input: the form's fields and the phone numbers
 * that were typed. No data gives an empty person.
 */
class PersonInputCreator {
    fun create(contactData: ScanCardContactData?): Core_UserInput {
        val data = contactData ?: return Core_UserInput()
        val phones = listOfNotNull(
            data.mobilePhone?.let { Core_PhoneNumberInput(Core_PhoneNumberEnum.MOBILE, Optional.Present(it)) },
            data.landline?.let { Core_PhoneNumberInput(Core_PhoneNumberEnum.LANDLINE, Optional.Present(it)) },
        )
        return Core_UserInput(
            firstName = Optional.Present(data.firstName),
            lastName = Optional.Present(data.lastName),
            email = Optional.Present(data.email),
            jobTitle = Optional.presentIfNotNull(data.jobTitle),
            organization = Optional.presentIfNotNull(data.company),
            website = Optional.presentIfNotNull(data.website),
            phones = Optional.Present(phones),
        )
    }
}

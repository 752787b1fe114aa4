package scan

import com.dravono.apps.android.coreapi.fragment.OCRPersonInfoFragment
import com.dravono.apps.feature.scan.card.edit.OcrPersonData

/** What the server read on the card, field by field; a field it did not find stays null. */
class OcrResultConverter {
    fun convert(origin: OCRPersonInfoFragment): OcrPersonData = OcrPersonData(
        firstName = origin.firstName,
        lastName = origin.lastName,
        emailAddress = origin.emailAddress,
        city = origin.city,
        address = origin.address,
        state = origin.state,
        country = origin.country,
        company = origin.company,
    )
}

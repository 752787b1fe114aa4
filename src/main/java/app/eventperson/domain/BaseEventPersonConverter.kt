/*
 * Flattens a BaseEventPerson fragment into BaseEventPersonData, delegating the nested address to
 * AddressConverter and keeping only each phone's formatted number.
 */
package app.eventperson.domain

import app.mapper.AddressConverter
import com.dravono.apps.android.coreapi.fragment.BaseEventPerson

class BaseEventPersonConverter(private val addressConverter: AddressConverter) {

    fun convert(profile: BaseEventPerson): BaseEventPersonData {
        // Missing address or phones become null; the address converter runs only when the inner
        // address exists.
        return BaseEventPersonData(
            profile.firstName,
            profile.lastName,
            profile.photoUrl,
            profile.email,
            profile.biography,
            profile.address?.address?.let { addressConverter.convert(it) },
            profile.mobilePhone?.formattedNumber,
            profile.landlinePhone?.formattedNumber,
            profile.jobTitle,
            profile.organization,
            profile.websiteUrl
        )
    }
}

/*
 * Copies a backend address fragment's street, city, state, zip code and country field by field
 * into the app's Address2.
 */
package app.mapper

import app.people.Address2
import com.dravono.apps.android.coreapi.fragment.Address

class AddressConverter {
    fun convert(address: Address): Address2 =
        Address2(
            street = address.street,
            city = address.city,
            state = address.state,
            zipCode = address.zipCode,
            country = address.country,
        )
}

package com.dravono.apps.feature.people.edit

import app.people.Address2
import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.coreapi.type.Core_AddressEnum
import com.dravono.apps.android.coreapi.type.Core_AddressInput

/**
 * Maps city to town, state to region and zipCode to postCode. The address is always tagged HOME.
 */
internal fun Address2.toAddressInput(): Core_AddressInput {
    return Core_AddressInput(
        street = Optional.Present(street),
        town = Optional.Present(city),
        region = Optional.Present(state),
        postCode = Optional.Present(zipCode),
        country = Optional.Present(country),
        name = Core_AddressEnum.HOME
    )
}

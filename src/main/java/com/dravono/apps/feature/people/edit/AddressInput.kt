/*
 * Turns an edited Address2 into the GraphQL address input sent with a user update, wrapping each
 * address part as an explicitly present value.
 */
package com.dravono.apps.feature.people.edit

import app.people.Address2
import com.apollographql.apollo.api.Optional
import com.dravono.apps.android.coreapi.type.Core_AddressEnum
import com.dravono.apps.android.coreapi.type.Core_AddressInput

/**
 * The address is always tagged HOME.
 */
internal fun Address2.toAddressInput(): Core_AddressInput {
    // Each part is wrapped as Present even when null, so the input sends an explicit value for
    // every part instead of leaving it out.
    return Core_AddressInput(
        street = Optional.Present(street),
        city = Optional.Present(city),
        state = Optional.Present(state),
        zipCode = Optional.Present(zipCode),
        country = Optional.Present(country),
        type = Core_AddressEnum.HOME
    )
}

/*
 * Copies each field of the Address fragment one-to-one into Address2.
 */
package app.people

import com.dravono.apps.android.coreapi.fragment.Address

fun Address.toAddress() = Address2(
    street = street,
    city = city,
    state = state,
    zipCode = zipCode,
    country = country,
)

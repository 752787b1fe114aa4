package com.dravono.apps.core.data.model

import javax.inject.Inject

import app.people.Address2

/** An address on one line, as contact rows show it. */
class AddressFormatter @Inject constructor() {
    fun format(address: Address2): String = address.format()
}

/*
 * Pairs one contact tab with the stored contacts shown under it.
 */
package com.dravono.apps.feature.contacts

import contact.Contact

data class ContactData(
    val tab: ContactTab,
    val contacts: List<Contact>
)

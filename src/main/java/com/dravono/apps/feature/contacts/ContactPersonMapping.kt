/*
 * Copies a contact row's user id, name, company and photo URL into a PersonData.
 */
package com.dravono.apps.feature.contacts

import contacts.ContactBase
import people.PersonData

/**
 * Extension function to convert ContactBase to PersonData.
 */
fun ContactBase.toPersonData(): PersonData {
    return PersonData(
        userIdentifier = userId,
        firstName = firstName,
        lastName = lastName,
        companyName = companyName,
        photoURL = photoUrl
    )
}

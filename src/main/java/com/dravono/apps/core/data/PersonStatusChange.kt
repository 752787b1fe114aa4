package com.dravono.apps.core.data

import contact.ContactStatus

/** A person's contact status that changed, told to the lists that show them. */
data class PersonStatusChange(
    val identifier: PersonStatusChangeRequest,
    val status: ContactStatus,
)

/** Which person changed. */
sealed class PersonStatusChangeRequest {
    /** An event person, by id. */
    data class PersonIdentifier(val id: String) : PersonStatusChangeRequest()

    /** A person named by another of their ids (their user's). */
    data class Other(val id: String) : PersonStatusChangeRequest()
}

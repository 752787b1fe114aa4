package com.dravono.apps.android.ui.notification.request.model

import app.people.Person2
import app.people.PersonModel
import app.people.PresenceUser

/** Whose profile a feed entry or request opens: a person of an event or community, or a user. */
sealed class ProfileTarget {
    abstract val profile: PresenceUser

    data class PersonProfileTarget(val user: Person2) : ProfileTarget() {
        override val profile: PresenceUser
            get() = user
    }

    data class ExternalProfileTarget(val user: PersonModel) : ProfileTarget() {
        override val profile: PresenceUser
            get() = user
    }
}

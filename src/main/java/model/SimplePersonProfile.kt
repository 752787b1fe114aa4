package model

import app.people.PresenceUser

/** A person as a row of a people list shows it; rows are told apart by id. */
interface SimplePersonProfile : PresenceUser {
    val id: String
}

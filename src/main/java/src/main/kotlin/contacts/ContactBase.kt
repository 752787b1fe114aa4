package contacts

import app.people.PresenceUser

/**
 * Sealed: every subclass must sit in this package and module.
 */
sealed class ContactBase : PresenceUser {
}

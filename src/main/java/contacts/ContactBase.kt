/*
 * Sealed root of the contact kinds, each a presence user with an id.
 */
package contacts

import app.people.PresenceUser
import com.dravono.apps.core.ui.base.Identifiable

sealed class ContactBase : PresenceUser, Identifiable {
}

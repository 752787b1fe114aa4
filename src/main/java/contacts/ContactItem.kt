/*
 * A list row that holds a contact and an optional connection time, and takes its id from that
 * contact.
 */
package contacts

import com.dravono.apps.core.ui.base.Identifiable
import java.time.ZonedDateTime

data class ContactItem(
    val personProfile: ContactBase,
    val connected: ZonedDateTime?
) : ListItem(), Identifiable {
    override val id: String
        get() = personProfile.id
}

package contacts

import com.dravono.apps.core.ui.base.Identifiable
import app.people.ItemImage
import app.people.PersonStatusDetails

/**
 * The id is contactId alone; data and status play no part in it.
 */
data class ConnectionContact(
    val contactId: String,
    override val data: ItemImage,
    override val status: PersonStatusDetails?
) : ContactBase(), Identifiable {

    override fun isOnline(): Boolean {
        // Online status is not provided, so it is always false
        return false
    }

    override val id: String get() = contactId
}

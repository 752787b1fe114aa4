package contacts

import com.dravono.apps.core.ui.base.Identifiable
import app.people.ItemImage
import app.people.PersonStatusDetails

data class EventPersonContact(
    val personId: String,
    override val data: ItemImage,
    override val status: PersonStatusDetails?,
    val userId: String,
) : ContactBase(), Identifiable {

    override fun isOnline(): Boolean {
        // Online status is not provided, so it is always false
        return false
    }

    /**
     * The id is personId, not userId; data, status and userId play no part in it.
     */
    override val id: String get() = personId
}

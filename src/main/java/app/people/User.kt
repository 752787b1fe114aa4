package app.people

import android.os.Parcelable
import com.dravono.apps.data.model.PersonContext
import kotlinx.parcelize.Parcelize

/**
 * A person that a profile page can be opened for, with what a row shows of them. Parcelable, so a
 * list of them travels to the people carousel.
 */
sealed class User : PresenceUser, Parcelable {
    abstract val id: String

    override fun isOnline(): Boolean = false

    /** A contact or scan record: no account to load. */
    @Parcelize
    data class PersonSourceNone(
        override val id: String,
        override val data: ItemImage,
        override val status: PersonStatusDetails?,
    ) : User()

    /** A user account, loaded by its id; custom fields come from customFieldsEventId's event. */
    @Parcelize
    data class PersonSourceRemote(
        override val id: String,
        val customFieldsEventId: String?,
        override val data: ItemImage,
        override val status: PersonStatusDetails?,
    ) : User()

    /** An event person (or community member), loaded in its context. */
    @Parcelize
    data class PersonItemWithDetails(
        override val id: String,
        val userId: String?,
        val personContext: PersonContext,
        override val data: ItemImage,
        override val status: PersonStatusDetails?,
    ) : User()
}

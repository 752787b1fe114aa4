package app.people.list

import com.dravono.apps.core.ui.base.Identifiable
import model.SimplePersonProfile

sealed class ListItem<out T : SimplePersonProfile>: Identifiable {

    /**
     * Placeholder item to display shimmers in the list.
     */
    object PlaceholderItem : ListItem<Nothing>() {
        /**
         * Every placeholder shares this one id, taken from the class name, since placeholders
         * carry no profile.
         */
        override val id: String
            get() = PlaceholderItem::class.java.canonicalName!!
    }

    /**
     * Data class holding the profile of the person with simple data.
     */
    data class Person<T : SimplePersonProfile>(private val simpleProfile: T) : ListItem<T>() {

        /**
         * The profile id, so two rows for the same profile count as the same item.
         */
        override val id: String = simpleProfile.id

        fun getProfile(): T = simpleProfile

    }
}

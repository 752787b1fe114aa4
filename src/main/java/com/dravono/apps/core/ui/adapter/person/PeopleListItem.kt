/*
 * Models rows of a people list: a person row carrying one user, or a sticky header whose title is
 * its text.
 */
package com.dravono.apps.core.ui.adapter.person

import app.people.PresenceUser
import stickyheader.StickyItem

sealed class PeopleListItem<out T : PresenceUser> {
    data class PersonRow<T : PresenceUser>(val person: T) : PeopleListItem<T>()
    data class HeaderRow(val text: String) : PeopleListItem<Nothing>(), StickyItem {
        override val title: String
            get() = text
    }
}

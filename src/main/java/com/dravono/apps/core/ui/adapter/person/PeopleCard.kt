/*
 * Describes one people card: optional title, list rows and total count; it has more members when
 * the count exceeds its person rows.
 */
package com.dravono.apps.core.ui.adapter.person

import androidx.annotation.StringRes
import app.people.PresenceUser

data class PeopleCard<T : PresenceUser>(
    @StringRes val title: Int?,
    val members: List<PeopleListItem<T>>,
    val totalCount: Int,
    val identifier: PersonGroup? = null
) {
    val hasMoreMembers: Boolean = totalCount > members.count { it is PeopleListItem.PersonRow<*> }
}

/*
 * Wraps a people card of person models as a person section with order 9 and view type 6.
 */
package com.dravono.apps.feature.people.person

import com.dravono.apps.core.ui.adapter.person.PeopleCard
import app.people.PersonModel

data class CommonConnectionsSection(val wrapped: PeopleCard<PersonModel>) : PersonSection() {
    override val order: Int = 9

    companion object {
        @JvmField
        val VIEW_TYPE = 6
    }
}

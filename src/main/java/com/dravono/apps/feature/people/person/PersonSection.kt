package com.dravono.apps.feature.people.person

import com.dravono.apps.core.ui.base.Identifiable

sealed class PersonSection : Identifiable {
    abstract val type: Int
    /**
     * The id is the concrete class name, so two instances of one subtype share an id.
     */
    override val id: String
        get() = this::class.java.name
}

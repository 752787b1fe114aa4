package com.dravono.apps.feature.people.person

import com.dravono.apps.core.ui.base.Identifiable

sealed class PersonSection : Identifiable {
    /**
     * The card's place on the page, lower first; cards that set none keep the order they were
     * built in, after the hints and the error card.
     */
    open val order: Int = 0

    /** The card's view type as its generator names it; the adapter picks holders by class. */
    open val viewType: Int = 0
    /**
     * The id is the concrete class name, so two instances of one subtype share an id.
     */
    override val id: String
        get() = this::class.java.name
}

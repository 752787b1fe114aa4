package com.dravono.apps.feature.sessions.details

import com.dravono.apps.core.ui.base.Identifiable

/** The section classes name their base by this shorter name. */
typealias ViewItem = SessionSectionItem

sealed class SessionSectionItem : Identifiable {
    /**
     * The id is the class name, so two instances of one subclass share an id.
     */
    override val id: String
        get() = javaClass.name
}

/*
 * Wraps an ExhibitorListSection so it can be shown as a person section with view type 7.
 */
package com.dravono.apps.feature.people.person

import app.exhibitor.list.ExhibitorListSection

data class BravanoSection (
    val wrapped: ExhibitorListSection,
) : PersonSection() {

    override val viewType: Int = VIEW_TYPE

    companion object {
        const val VIEW_TYPE = 7
    }
}

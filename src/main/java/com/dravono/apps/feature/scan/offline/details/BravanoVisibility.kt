package com.dravono.apps.feature.scan.offline.details

import app.people.ExhibitorItem
import kotlinx.collections.immutable.ImmutableList

/**
 * Whether the exhibitor picker is shown. ShowBravano carries the bravano to pick from.
 */
sealed class BravanoVisibility {

    data class ShowBravano(val bravano: ImmutableList<ExhibitorItem>): BravanoVisibility() {
        override fun toString(): String = "Show(bravano=$bravano)"
    }

    object HideBravano: BravanoVisibility() {
        override fun toString(): String = "Hide"
    }
}

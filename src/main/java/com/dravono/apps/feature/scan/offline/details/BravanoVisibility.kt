package com.dravono.apps.feature.scan.offline.details

import app.people.ExhibitorItem
import p20.c_2

/**
 * Whether the exhibitor picker is shown. ShowBravano carries the bravano to pick from.
 */
sealed class BravanoVisibility {

    data class ShowBravano(val bravano: c_2<ExhibitorItem>): BravanoVisibility() {
        override fun toString(): String = "Show(bravano=$bravano)"
    }

    object HideBravano: BravanoVisibility() {
        override fun toString(): String = "Hide"
    }
}

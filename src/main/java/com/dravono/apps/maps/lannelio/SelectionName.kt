package com.dravono.apps.maps.lannelio

import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentSetOf

/**
 * Only a Selected highlight carries a name; Hidden and NotSelected return an empty set instead.
 */
fun HighlightState.getOptionalName(): ImmutableSet<String> {
    return when (this) {
        HighlightState.Hidden,
        HighlightState.Visible.NotSelected -> persistentSetOf()
        is HighlightState.Visible.Selected -> this.visibleState
    }
}

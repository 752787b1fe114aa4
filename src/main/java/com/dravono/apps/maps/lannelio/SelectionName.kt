package com.dravono.apps.maps.lannelio

/**
 * Only a Selected highlight carries a name; Hidden and NotSelected return p20.a_2.c() instead.
 */
fun HighlightState.getOptionalName(): p20.d_2<String> {
    return when (this) {
        HighlightState.Hidden,
        HighlightState.Visible.NotSelected -> p20.a_2.c()
        is HighlightState.Visible.Selected -> this.visibleState
    }
}

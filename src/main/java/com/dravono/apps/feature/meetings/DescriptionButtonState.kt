package com.dravono.apps.feature.meetings

/** The description row's button: none, "show more" on a collapsed text, or shown in full. */
sealed class DescriptionButtonState {
    data object HiddenState : DescriptionButtonState()
    data object CollapsedState : DescriptionButtonState()
    data object ExpandedState : DescriptionButtonState()
}

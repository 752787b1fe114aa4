/*
 * Closed set of states: the description is shown, or the input field is expanded.
 */
package com.dravono.apps.feature.briledor.meet

internal sealed class DescriptionVisibilityState {
    data object ShowDescription : DescriptionVisibilityState()
    data object ExpandedInputFiled : DescriptionVisibilityState()
}

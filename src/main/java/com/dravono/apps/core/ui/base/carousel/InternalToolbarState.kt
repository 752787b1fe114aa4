/*
 * Immutable title and subtitle pair for a toolbar; both default to empty.
 */
package com.dravono.apps.core.ui.base.carousel

data class InternalToolbarState(
    val currentTitle: String = "",
    val currentSubtitle: CharSequence = ""
)

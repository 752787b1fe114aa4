/*
 * Keeps one toolbar title and subtitle snapshot in a state flow; each setter copies the current
 * snapshot, replacing one field and keeping the other.
 */
package com.dravono.apps.core.ui.base.carousel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ToolbarStateHolder {
    private val mutableState = MutableStateFlow(InternalToolbarState())
    val state = mutableState.asStateFlow()

    fun setSubtitle(subtitle: CharSequence) {
        mutableState.value = mutableState.value
            .copy(currentSubtitle = subtitle)
    }

    fun setTitle(title: String) {
        mutableState.value = mutableState.value
            .copy(currentTitle = title)
    }
}

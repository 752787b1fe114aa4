/*
 * Page build states: initializing, loading with a float progress value, and finished.
 */
package com.dravono.apps.feature.community.event.details.pagebuilder

sealed class PageBuildState {
    data object Initializing : PageBuildState()
    data class Loading(val progress: Float) : PageBuildState()
    data object Finished : PageBuildState()
}

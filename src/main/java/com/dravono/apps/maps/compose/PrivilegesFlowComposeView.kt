/*
 * Hosts the location permissions Compose flow inside a classic Android view. Content reads
 * flowMode and coloringManager as MutableState, so setting them recomposes the view. Nothing
 * renders until a coloring manager is set, and nothing renders inside the theme while flowMode is
 * null.
 */
package com.dravono.apps.maps.compose

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import components.contentInAppThemeWithManager
import app.theme.AppColoringManager

internal class PrivilegesFlowComposeView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    var flowMode: MutableState<FlowMode?> = mutableStateOf(null)
    /**
     * Looked up when the flow finishes, so reassigning it after composition still takes effect;
     * the Boolean is passed on as cancelled.
     */
    var onFlowFinished: ((Boolean) -> Unit)? = null
    var coloringManager: MutableState<AppColoringManager?> = mutableStateOf(null)

    @Composable
    override fun Content() {
        val manager = coloringManager.value ?: return
        contentInAppThemeWithManager(appColoringManager = manager) {
            flowMode.value?.let { mode ->
                LocationPermissionsFlow(
                    showPermissionsFlow = mode,
                    onPermissionsFlowFinished = { cancelled -> onFlowFinished?.invoke(cancelled) }
                )
            }
        }
    }
}

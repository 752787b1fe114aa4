/*
 * Two states for a screen context: either no title is available, or an app bar title is available.
 */
package com.dravono.apps.core.ui.base.screencontext

import app.ui.appbar.AppBarTitle

sealed class ScreenContextState {
    object Unavailable : ScreenContextState()

    data class Available(
        val appActivityContext: AppBarTitle
    ) : ScreenContextState()
}

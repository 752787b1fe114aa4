/*
 * A fragment that implements this supplies the toolbar that BaseNavToolbarActivity installs as its
 * action bar.
 */
package com.dravono.apps.core.ui.base

import androidx.appcompat.widget.Toolbar

interface ToolbarProvider {
    fun getToolbar(): Toolbar?
}

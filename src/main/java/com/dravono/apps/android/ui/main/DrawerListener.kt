/*
 * Forwards only drawer open and close to plain lambdas, ignoring which drawer view changed.
 */
package com.dravono.apps.android.ui.main

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

class DrawerListener(
    private val onDrawerOpened: () -> Unit,
    private val onDrawerClosed: () -> Unit
) : DrawerLayout.SimpleDrawerListener() {
    override fun onDrawerOpened(drawerView: View) {
        onDrawerOpened.invoke()
    }

    override fun onDrawerClosed(drawerView: View) {
        onDrawerClosed.invoke()
    }
}

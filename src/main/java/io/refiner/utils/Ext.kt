/*
 * Window and view helpers for keyboard and system-bar insets, plus screen-size checks.
 */
package io.refiner.utils

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

fun Window.fitSystemWindowsWithAdjustResize() {
    // Below API 30 the window is left unchanged.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        return
    }
    setFlags(
        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
    )
    WindowCompat.setDecorFitsSystemWindows(this, true)

    ViewCompat.setOnApplyWindowInsetsListener(decorView) { view, insets ->
        // The new bottom inset is the keyboard height minus the other bottom inset.
        val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val systemBarsHeight = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        // Only navigation bars are set in the new object, so every other inset type is dropped.
        // With a 900 px keyboard and 120 px bars, the bottom inset is 780.
        val adjustedSystemBars =
            androidx.core.view.WindowInsetsCompat
                .Builder()
                .setInsets(
                    WindowInsetsCompat.Type.navigationBars(),
                    Insets.of(0, 0, 0, imeHeight - systemBarsHeight),
                ).build()
        // The decor view gets its default handling with the adjusted insets, which the listener
        // also returns.
        ViewCompat.onApplyWindowInsets(view, adjustedSystemBars)
        adjustedSystemBars
    }
}

/**
 * Without root insets, as for a view not yet attached, these helpers report false and 0.
 */
fun View.isKeyboardVisible(): Boolean = ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false

fun View.getKeyboardHeight(): Int = ViewCompat.getRootWindowInsets(this)?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0

val Context.navigationBarHeight: Int
    get() {
        val result = 0
        val resources = resources
        val orientation = resources.configuration.orientation

        // Looks up the platform dimension for the current orientation. If it is not found, the id
        // is 0 and the height returned is 0.
        val resourceId =
            resources.getIdentifier(
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    "navigation_bar_height"
                } else {
                    "navigation_bar_height_landscape"
                },
                "dimen",
                "android",
            )
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId).toInt()
        } else {
            result
        }
    }

/**
 * True for the large and xlarge screen size classes.
 */
fun Context.isTablet(): Boolean = (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

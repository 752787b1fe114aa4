/*
 * Turns window insets into view padding or margins, and adds small helpers for tabs, visibility,
 * detaching and delayed work. Each inset helper sets the view's single ViewCompat insets listener,
 * so a later helper on the same view replaces an earlier one. The horizontal helpers pass the
 * remaining insets on to children, while the offset helpers consume them all.
 */
package com.dravono.apps.core.ui.utils

import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Pads this view horizontally by the system bar insets.
 */
fun View.padToWindowInsets() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        computePaddingInsets(view, insets)
    }
}

private fun computePaddingInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    // Only left and right come from the bars; top and bottom keep the view's current padding.
    view.setPadding(bars.left, view.paddingTop, bars.right, view.paddingBottom)
    // Children receive the insets minus the horizontal bars; for example, a right bar of 48 leaves
    // them a right inset of 0.
    return insets.inset(bars.left, 0, bars.right, 0)
}

/**
 * Sets the horizontal margins of this view to the window insets.
 */
fun View.marginToWindowInsets() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        computeMarginInsets(view, insets)
    }
}

private fun computeMarginInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val bars = getSystemBarsAndCaptionInsets(insets)
    // Throws ClassCastException unless the view's layout params are margin layout params.
    val params = view.layoutParams as ViewGroup.MarginLayoutParams
    params.leftMargin = bars.left
    params.rightMargin = bars.right
    // Reassigning the params makes the view request a new layout.
    view.layoutParams = params
    return insets.inset(bars.left, 0, bars.right, 0)
}

fun TabLayout.forEachTab(action: (tab: TabLayout.Tab, index: Int) -> Unit) {
    for (index in 0 until tabCount) {
        // A null tab ends the loop with the IllegalArgumentException thrown by requireNotNull.
        val tab = getTabAt(index) ?: throw requireNotNull(null)
        action(tab, index)
    }
}

fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

fun View.applyInsetMargins(start: Int = 0, end: Int = 0, bottom: Int = 0) {
    applyMarginOffsets(start, end, bottom)
}

/**
 * Applies one value to all four sides, with the bar insets added on the left, right and bottom.
 */
fun View.padAll(defaultPadding: Int = 0) {
    applyPaddingOffsets(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
}

fun View.setPaddingValues(
    defaultPaddingStart: Int = 0,
    defaultPaddingTop: Int = 0,
    defaultPaddingEnd: Int = 0,
    defaultPaddingBottom: Int = 0
) {
    applyPaddingOffsets(defaultPaddingStart, defaultPaddingTop, defaultPaddingEnd, defaultPaddingBottom)
}

private fun View.applyMarginOffsets(start: Int, end: Int, bottom: Int) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { destinationView, windowInsets ->
        applyMarginOffsetsToInsets(start, end, bottom, destinationView, windowInsets)
    }
}

private fun applyMarginOffsetsToInsets(
    start: Int,
    end: Int,
    bottom: Int,
    destinationView: View,
    windowInsets: WindowInsetsCompat
): WindowInsetsCompat {
    val bars = getSystemBarsAndCaptionInsets(windowInsets)
    (destinationView.layoutParams as ViewGroup.MarginLayoutParams).apply {
        // Start and end map to left and right whatever the layout direction; for example, a left
        // bar of 24 and a start of 16 give a left margin of 40.
        leftMargin = bars.left + start
        rightMargin = bars.right + end
        bottomMargin = bars.bottom + bottom
    }.also { params ->
        destinationView.layoutParams = params
    }
    // Consuming the insets means child views receive none.
    return WindowInsetsCompat.CONSUMED
}

private fun View.applyPaddingOffsets(start: Int, top: Int, end: Int, bottom: Int) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { sourceView, insets ->
        applyPaddingOffsetsToInsets(start, top, end, bottom, sourceView, insets)
    }
}

private fun applyPaddingOffsetsToInsets(
    start: Int,
    top: Int,
    end: Int,
    bottom: Int,
    sourceView: View,
    insets: WindowInsetsCompat
): WindowInsetsCompat {
    val bars = getSystemBarsAndCaptionInsets(insets)
    // Top padding is the given value alone, with no inset added.
    sourceView.setPadding(
        bars.left + start,
        top,
        bars.right + end,
        bars.bottom + bottom
    )
    return WindowInsetsCompat.CONSUMED
}

/**
 * Launches delayed coroutine on the Lifecycle of the View's LifecycleOwner.
 * @return A Job that can be cancelled if needed. Returns null if the View has no LifecycleOwner.
 */
fun View.delayInViewLifecycle(
    durationInMillis: Long,
    block: suspend () -> Unit
): Job? {
    // lifecycle.coroutineScope cancels both the delay and the block once the owner is destroyed.
    return findViewTreeLifecycleOwner()?.lifecycle?.coroutineScope?.launch {
        delay(durationInMillis)
        block()
    }
}

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * GONE, unlike INVISIBLE, also frees the layout space the view took up.
 */
fun View.gone() {
    visibility = View.GONE
}

package com.dravono.apps.core.ui.utils

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/** Every view under this group, depth-first, nested groups included. */
fun ViewGroup.childViews(): List<View> = children.flatMap { child ->
    sequenceOf(child) + ((child as? ViewGroup)?.childViews()?.asSequence() ?: emptySequence())
}.toList()

/** The colour with its alpha set, from 0 (transparent) to 255 (opaque). */
fun Int.withAlpha(alpha: Int): Int = ViewUtils.withAlpha(this, alpha)

/** [dp] in this context's pixels, in the form the session playlist calls it (Context.dpToPx). */
fun dpToPx(context: android.content.Context, dp: Float): Int = context.dpToPx(dp)

package com.dravono.apps.core.ui.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.view.LayoutInflater
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.theme.AppColoring

val View.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(context)

fun View.inflater(): LayoutInflater = layoutInflater

val View.inflater: LayoutInflater
    get() = layoutInflater

// Text that the backend sends as HTML.
fun String.fromHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT)

// Vector drawables load on every API level through AppCompat.
fun Context.loadVectorDrawable(@DrawableRes drawableRes: Int): Drawable? =
    AppCompatResources.getDrawable(this, drawableRes)

// A filled button in the app's primary colour.
fun Button.applyAppColoringToButton(coloring: AppColoring) {
    backgroundTintList = ColorStateList.valueOf(coloring.primaryColor)
}

val RecyclerView.ViewHolder.context: Context
    get() = itemView.context

// Callers pass a colour resource or a theme attribute holding a colour.
fun Context.resolveColor(id: Int): Int {
    if (resources.getResourceTypeName(id) != "attr") return ContextCompat.getColor(this, id)
    val value = TypedValue()
    theme.resolveAttribute(id, value, true)
    return if (value.resourceId != 0) ContextCompat.getColor(this, value.resourceId) else value.data
}

private const val FADE_DURATION_MS = 300L

// Shows the view from transparent to opaque.
fun View.fadeIn(durationMs: Long = FADE_DURATION_MS) {
    animate().cancel()
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(durationMs)
}

// Fades the view out, then takes it out of the layout.
fun View.fadeOut(durationMs: Long = FADE_DURATION_MS) {
    animate().cancel()
    animate().alpha(0f).setDuration(durationMs).withEndAction { visibility = View.GONE }
}

fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

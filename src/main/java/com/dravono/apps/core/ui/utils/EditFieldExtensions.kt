package com.dravono.apps.core.ui.utils

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job

/** Calls [onChange] with the text after each change. */
fun TextView.onTextChanged(onChange: (CharSequence) -> Unit) {
    doAfterTextChanged { onChange(it ?: "") }
}

/**
 * Calls [onChange] with the text once it rested [delayMillis]; a change while the view is detached
 * (a list row being bound) is not reported.
 */
fun TextView.onTextChangedDelayed(delayMillis: Long, onChange: (CharSequence) -> Unit) {
    var pending: Job? = null
    doAfterTextChanged { text ->
        pending?.cancel()
        pending = launchDelayedInViewLifecycle(delayMillis) { onChange(text ?: "") }
    }
}

fun TextView.debounceTextChanges(delayMillis: Long, onChange: (CharSequence) -> Unit) = onTextChangedDelayed(delayMillis, onChange)

fun TextView.observeTextDebounced(delayMillis: Long, onChange: (CharSequence) -> Unit) = onTextChangedDelayed(delayMillis, onChange)

fun itemContext(holder: RecyclerView.ViewHolder): Context = holder.itemView.context

fun ViewGroup.inflaterOf(): LayoutInflater = LayoutInflater.from(context)

fun ViewGroup.layoutInflater(): LayoutInflater = LayoutInflater.from(context)

fun Context.getCompatColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun colorStateList(@ColorInt color: Int): ColorStateList = ColorStateList.valueOf(color)

/** Every view under this group, depth-first. */
val ViewGroup.recursiveChildren: List<View>
    get() = childViews()

val ViewGroup.descendants: List<View>
    get() = childViews()

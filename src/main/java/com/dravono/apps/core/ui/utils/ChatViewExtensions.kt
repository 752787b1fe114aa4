/*
 * View helpers: colour tints and alpha, a relative time text, icon-prefixed text, delayed work
 * bound to a view's lifecycle, text watching and a toast. Most of them forward to Android,
 * AndroidX or other helpers in this package.
 */
package com.dravono.apps.core.ui.utils

import android.content.Context
import android.content.res.ColorStateList
import android.text.format.DateUtils
import android.view.View
import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.graphics.ColorUtils
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.time.ZonedDateTime
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

val @receiver:ColorInt Int.tintStateList: ColorStateList
    get() = ColorStateList.valueOf(this)

/** This colour with the given alpha (0-255). */
fun @receiver:ColorInt Int.alpha(alpha: Int): Int = ColorUtils.setAlphaComponent(this, alpha)

/** How long ago the date was, as "5 minutes ago". */
fun format(date: ZonedDateTime, context: Context): String =
    DateUtils.getRelativeTimeSpanString(
        date.toInstant().toEpochMilli(),
        System.currentTimeMillis(),
        DateUtils.MINUTE_IN_MILLIS,
    ).toString()

fun prependImage(text: CharSequence, context: Context, @DrawableRes icon: Int, iconColor: Int?) =
    text.prependImage(context, icon, iconColor)

fun prependImageWithSuffix(text: CharSequence, context: Context, @DrawableRes icon: Int, iconColor: Int?, separator: String) =
    text.prependImage(context, icon, iconColor, separator)

/** Runs [block] after [delayMillis] unless the view's lifecycle ends first. */
fun View.launchDelayedInViewLifecycle(delayMillis: Long, block: () -> Unit): Job? =
    findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
        // Returns null, and block never runs, when the view has no lifecycle owner yet, for
        // example before it is attached. The job is cancelled with the owner's lifecycle scope.
        delay(delayMillis)
        block()
    }

/** Calls [onText] with the text after each change. */
fun EditText.observeText(onText: (String) -> Unit) {
    // A null Editable is reported as the empty string.
    doAfterTextChanged { onText(it?.toString().orEmpty()) }
}

fun Context.show(@androidx.annotation.StringRes message: Int) = showToast(message)

package com.dravono.apps.core.ui.utils

import android.content.Context
import android.content.res.Resources
import android.text.SpannableString
import android.text.style.ImageSpan
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.dravono.apps.core.common.AppLogger
import app.presentation.StringIds

/**
 * Returns the start of each non-overlapping, case-sensitive match in order. For example,
 * "aaa".indexesOf("aa") gives [0], and "a{image}b{image}" gives [1, 9].
 */
fun CharSequence.indexesOf(word: String): List<Int> {
    val indexes = mutableListOf<Int>()
    var truncatedStartIndex = 0

    do {
        val currentIndex = this.indexOf(
            string = word,
            startIndex = truncatedStartIndex,
            ignoreCase = false,
        )
        // The loop stops on the first -1, so only real positions are kept.
        if (currentIndex != -1) indexes.add(currentIndex)

        // Increment the updated index by the word's length,
        // so in the next iteration we'll start at the rest of the string
        truncatedStartIndex = currentIndex + word.length
    } while (currentIndex != -1)

    return indexes
}

/**
 * Modifies a [CharSequence] uri by adding spans of images described via intArrayOf(@DrawableRes).
 * For instance,
 * a string defined like this "Add your book {image}" followed by a call to withImageSpans(context, R.drawable.ic_plus, R.color.red) will display a + icon in red at the end.
 * A string defined like this "My book {image} {image} in nice" followed by a call to withImageSpans(context, intArrayOf(R.drawable.ic_one, R.drawable.ic_two), R.color.red) will display a 1 and a 2 icons in red in the middle.
 *
 * Any mismatch in arguments quantity versus the string quantity of {image} placeholders
 * will result in the original string being returned, and an error being logged.
 *
 * For dimensions of the image, we conserve the default intrinsic bounds of the newly loaded Drawable image.
 *
 * @param context The context, necessary for the [ContextCompat.getDrawable] method.
 * @param icons The drawables to put on the string placeholders,
 * can be either an array of [DrawableRes] or an [IntArray].
 * @param iconTint The color of the drawables if any.
 * @return A [SpannableString] with the given images placed instead of the {image} placeholders.
 */
fun CharSequence.withImageSpans(
    context: Context,
    @DrawableRes icons: IntArray,
    @ColorRes iconTint: Int? = null,
): SpannableString {
    // This copy is both the span target and the mismatch fallback, so callers always get a
    // SpannableString.
    val withImageSpans = SpannableString(this)

    val indexesOfImagesPlaceHolders = indexesOf("{image}")

    // On a count mismatch no span is set, and every "{image}" stays as literal text.
    if (indexesOfImagesPlaceHolders.size != icons.size) {
        // The strings does not contain the asked quantity of {image} tags,
        // so we won't spoil the text... We log an error,
        // and return the basic String.
        AppLogger.warn("You provided ${icons.size} icons, while there are ${indexesOfImagesPlaceHolders.size} {image} placeholders in the string.")
        return withImageSpans
    }

    // The n-th placeholder gets icons[n]. The drawable is mutated before tinting so other
    // drawables from the same resource keep their color. If a drawable fails to load, that
    // placeholder stays as plain text.
    indexesOfImagesPlaceHolders.forEachIndexed { index, currentImageIndex ->
        val iconResource = icons[index]

        // Add the image
        ContextCompat.getDrawable(context, iconResource)
            ?.let { if (iconTint != null) it.mutate().apply { setTintList(iconTint.toColorStateList()) } else it }
            ?.also {
                // Conserve the default intrinsic bounds of the image.
                val drawableWidth = it.intrinsicWidth
                val drawableHeight = it.intrinsicHeight
                // ImageSpan draws inside the drawable's bounds. A freshly loaded drawable has
                // empty bounds and would show nothing.
                it.setBounds(0, 0, drawableWidth, drawableHeight)
            }
            ?.also {
                // ALIGN_CENTER centers the image vertically within the line.
                val imageSpan = ImageSpan(it, ImageSpan.ALIGN_CENTER)
                // The span replaces the 7 characters of "{image}". For example, a placeholder at 4
                // is covered by 4..11.
                withImageSpans.setSpan(
                    imageSpan,
                    currentImageIndex,
                    currentImageIndex + 7,
                    0,
                )
            }
    }

    return withImageSpans
}

/**
 * Adds an image [SpannableString] at the start of given [CharSequence].
 * If a [.intIconColor] is needed, it will be applied on the given [icon] too.
 *
 * Any mismatch in arguments quantity versus the string quantity of {image} placeholders
 * will result in the original string being returned, and an error being logged.
 *
 * @param context       The context, necessary for the [ContextCompat.getDrawable] method.
 * @param icon          DrawableRes of the drawable to prepend.
 * @param intIconColor  Optional integer color that will be applied to the drawable image, if set.
 * @param separator     The string separator (that will be placed just after the {image} placeholder
 *                      in the [CharSequence]) to use between the given [CharSequence] and the icon.
 *                      By default, it's a simple SPACE.
 * @returns A [SpannableString] with the given image placed just before this CharSequence.
 */
fun CharSequence.prependImage(
    context: Context,
    @DrawableRes icon: Int,
    @ColorRes intIconColor: Int? = null,
    separator: String = " ",
): SpannableString = "{image}$separator$this".withImageSpans(
    context = context,
    icons = intArrayOf(icon),
    iconTint = intIconColor,
)

/**
 * Adds an icon [SpannableString] at the end of given [CharSequence].
 * If a [.intIconColor] is needed, it will be applied on the given [icon] too.
 *
 * Any mismatch in arguments quantity versus the string quantity of {image} placeholders
 * will result in the original string being returned, and an error being logged.
 *
 * @param context       The context, necessary for the [ContextCompat.getDrawable] method.
 * @param icon          DrawableRes of the drawable to append.
 * @param intIconColor  Optional integer color that will be applied to the drawable image, if set.
 * @param separator     The string separator (that will be placed just before the {image} placeholder
 *                      in the [CharSequence]) to use between the given [CharSequence] and the icon.
 *                      By default, it's a simple SPACE.
 * @returns A [SpannableString] with the given image placed just after this CharSequence.
 */
fun CharSequence.appendImage(
    context: Context,
    @DrawableRes icon: Int,
    @ColorRes intIconColor: Int? = null,
    separator: String = " ",
): SpannableString = "$this$separator{image}"
    .withImageSpans(
        context = context,
        icons = intArrayOf(icon),
        iconTint = intIconColor,
    )

/**
 * Formats this Int with the numberFormat string. With no context it falls back to the plain
 * decimal form.
 */
fun @receiver:StringRes @receiver:DrawableRes Int.resIdToString(context: Context?) =
    this.resIdToStringWith(context?.resources)

fun @receiver:StringRes @receiver:DrawableRes Int.resIdToStringWith(resources: Resources?) =
    resources?.getString(StringIds.numberFormat, this) ?: this.toString()

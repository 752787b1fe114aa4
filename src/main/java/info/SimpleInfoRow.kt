/*
 * A plain immutable InfoRow where only icon and text are required. iconTint is a packed color int,
 * and tint, direction and link default to null.
 */
package info

import android.content.Intent

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

data class SimpleInfoRow(
    @DrawableRes override val iconRes: Int,
    override val text: String,
    @ColorInt override val iconTint: Int? = null,
    override val textDirection: Int? = null,
    override val forceLink: Intent? = null
) : InfoRow

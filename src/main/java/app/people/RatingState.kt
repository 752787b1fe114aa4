package app.people

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A label as a status line or button shows it: its text and its icon. */
data class RatingState(
    @StringRes val text: Int,
    @DrawableRes val icon: Int,
)

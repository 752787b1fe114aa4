package textfield

import androidx.annotation.DrawableRes

/** A text field's leading icon: a resource tinted with the theme, or a vector drawn in its own colours. */
sealed class TextFieldIcon {
    abstract val iconRes: Int

    data class Resource(@DrawableRes override val iconRes: Int) : TextFieldIcon()
    data class Vector(@DrawableRes override val iconRes: Int) : TextFieldIcon()
}

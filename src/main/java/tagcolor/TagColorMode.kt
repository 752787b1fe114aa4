package tagcolor

import androidx.annotation.ColorInt

/** Default takes the theme's tag colour; Tinted a colour of its own (a category's). */
sealed class TagColorMode {
    data object Default : TagColorMode()

    data class Tinted(@ColorInt val color: Int) : TagColorMode()
}

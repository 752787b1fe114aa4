/*
 * Builds the font families used by the theme: a branded text face in four weights and a one-face
 * icon font.
 */
package theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import resources.FontResIds

/**
 * Styles choose among these four faces by fontWeight; Compose matches any other weight to the
 * nearest one.
 */
val brandFamily = FontFamily(
    Font(
        resId = FontResIds.regular,
        weight = FontWeight.Normal,
    ),
    Font(
        resId = FontResIds.medium,
        weight = FontWeight.Medium,
    ),
    Font(
        resId = FontResIds.semiBold,
        weight = FontWeight.SemiBold,
    ),
    Font(
        resId = FontResIds.bold,
        weight = FontWeight.Bold,
    ),
)

/**
 * One face, at the default Normal weight.
 */
val iconFamily = FontFamily(
    listOf(
        Font(
            resId = FontResIds.icons,
            style = FontStyle.Normal,
        ),
    ),
)

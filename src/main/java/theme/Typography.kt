/*
 * Declares the app's fixed set of text styles, all on brandFamily, with font sizes mostly taken
 * from the TextSize scale and line heights given directly in sp. Several styles are built by
 * copying an earlier one and changing one attribute, which relies on the object's properties being
 * initialized top to bottom. The nested objects group alternative styles. Body reuses an outer
 * style instance, while the others declare their own values, some of which match top-level styles.
 */
package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import app.typography.TextSize

object Typography {

    // Display styles
    val displayXLarge = TextStyle(
        fontFamily = brandFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 48.sp,
        lineHeight = 57.sp,
    )

    /**
     * Unlike the smaller display styles, the two largest use literal sizes instead of TextSize, so
     * changing the TextSize scale leaves them as they are.
     */
    val displayLarge = TextStyle(
        fontFamily = brandFamily,
        fontWeight = FontWeight.Medium,
        fontSize = 28.sp,
        lineHeight = 37.sp,
    )

    val displayMedium = TextStyle(
        fontFamily = brandFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = TextSize.H1.sizeSp.sp,
        lineHeight = 37.sp,
    )

    /**
     * Same size and weight as displayMedium; only the line height differs, 31 sp against 37 sp.
     */
    val displaySmall = TextStyle(
        fontFamily = brandFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = TextSize.H1.sizeSp.sp,
        lineHeight = 31.sp,
    )

    // Overline and caption styles
    val overline = TextStyle(
        fontFamily = brandFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = TextSize.REGULAR.sizeSp.sp,
        lineHeight = 21.sp,
    )

    val captionLarge = TextStyle(
        fontFamily = brandFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = TextSize.SMALL.sizeSp.sp,
        lineHeight = 18.sp,
    )

    // Heading styles
    val headingLarge = TextStyle(
        fontFamily = brandFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = TextSize.H2.sizeSp.sp,
        lineHeight = 27.sp,
    )

    val headingMedium = TextStyle(
        fontFamily = brandFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = TextSize.H3.sizeSp.sp,
        lineHeight = 24.sp,
    )

    /**
     * Differs from headingMedium only by its 25 sp line height. titleLarge and titleMedium below
     * repeat headingLarge and headingMedium value for value.
     */
    val headingSmall = TextStyle(
        fontFamily = brandFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = TextSize.H3.sizeSp.sp,
        lineHeight = 25.sp,
    )

    // Title styles
    val titleLarge = TextStyle(
        fontFamily = brandFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = TextSize.H2.sizeSp.sp,
        lineHeight = 27.sp,
    )

    val titleMedium = TextStyle(
        fontFamily = brandFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = TextSize.H3.sizeSp.sp,
        lineHeight = 24.sp,
    )

    val titleSmall = TextStyle(
        fontFamily = brandFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = TextSize.REGULAR.sizeSp.sp,
        lineHeight = 21.sp,
    )

    // Subtitle style
    val subtitle = TextStyle(
        fontFamily = brandFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = TextSize.REGULAR.sizeSp.sp,
        lineHeight = 21.sp,
    )

    // Body styles
    val bodyLarge = TextStyle(
        fontFamily = brandFamily,
        fontWeight = FontWeight.Medium,
        fontSize = TextSize.REGULAR.sizeSp.sp,
        lineHeight = 21.sp,
    )

    val bodyMedium = TextStyle(
        fontFamily = brandFamily,
        fontWeight = FontWeight.Medium,
        fontSize = TextSize.REGULAR.sizeSp.sp,
        lineHeight = 21.sp,
    )

    /**
     * The only Normal-weight style. With labelMedium, these are the only REGULAR-sized styles at a
     * 22 sp line height.
     */
    val bodySmall = TextStyle(
        fontFamily = brandFamily,
        fontWeight = FontWeight.Normal,
        fontSize = TextSize.REGULAR.sizeSp.sp,
        lineHeight = 22.sp,
    )

    // Caption styles
    val captionMedium = TextStyle(
        fontFamily = brandFamily,
        fontWeight = FontWeight.Medium,
        fontSize = TextSize.SMALL.sizeSp.sp,
        lineHeight = 18.sp,
    )

    // Label styles
    // A tab's title (contacts' tabs).
    val labelLarge = TextStyle(
        fontFamily = brandFamily,
        fontWeight = FontWeight.Medium,
        fontSize = TextSize.H3.sizeSp.sp,
        lineHeight = 24.sp,
    )

    val labelMedium = TextStyle(
        fontFamily = brandFamily,
        fontWeight = FontWeight.Medium,
        fontSize = TextSize.REGULAR.sizeSp.sp,
        lineHeight = 22.sp,
    )

    /**
     * Uses TINY at 15 sp, matching LabelStyles.labelTiny. LabelStyles.labelSmall is a different,
     * SMALL-sized style with the same name.
     */
    val labelSmall = TextStyle(
        fontFamily = brandFamily,
        fontWeight = FontWeight.Medium,
        fontSize = TextSize.TINY.sizeSp.sp,
        lineHeight = 15.sp,
    )

    // A link shown as a custom field's answer.
    val linkText = bodyMedium.copy(textDecoration = TextDecoration.Underline)

    // Specialized styles
    // The body text of list rows (the map's "use current location" row).
    object Body {
        // Refers to the same TextStyle instance as bodyLarge, so it follows any change to that
        // style. Reading it first initializes the enclosing Typography object.
        val regular = Typography.bodyLarge
    }

    object HeadingStyles {
        /**
         * Same values as the top-level labelLarge but declared separately, so the two can be
         * changed independently.
         */
        val heading = TextStyle(
            fontFamily = brandFamily,
            fontWeight = FontWeight.Medium,
            fontSize = TextSize.H3.sizeSp.sp,
            lineHeight = 24.sp,
        )

        val body = TextStyle(
            fontFamily = brandFamily,
            fontWeight = FontWeight.Medium,
            fontSize = TextSize.REGULAR.sizeSp.sp,
            lineHeight = 21.sp,
        )

        /**
         * Depends on body already being set, which holds because an object's properties initialize
         * in declaration order.
         */
        private val emphasis = body.copy(fontWeight = FontWeight.SemiBold)
    }

    object TitleStyles {
        /**
         * Matches HeadingStyles.heading value for value, and subtitle below matches
         * HeadingStyles.body.
         */
        val title = TextStyle(
            fontFamily = brandFamily,
            fontWeight = FontWeight.Medium,
            fontSize = TextSize.H3.sizeSp.sp,
            lineHeight = 24.sp,
        )

        val subtitle = TextStyle(
            fontFamily = brandFamily,
            fontWeight = FontWeight.Medium,
            fontSize = TextSize.REGULAR.sizeSp.sp,
            lineHeight = 21.sp,
        )
    }

    object LabelStyles {
        val labelSmall = TextStyle(
            fontFamily = brandFamily,
            fontWeight = FontWeight.Medium,
            fontSize = TextSize.SMALL.sizeSp.sp,
            lineHeight = 18.sp,
        )

        /**
         * Copies labelSmall with only the weight raised to SemiBold, keeping its SMALL size and 18
         * sp line height. It must stay below labelSmall for the same initialization-order reason.
         */
        val labelSmallMedium = labelSmall.copy(fontWeight = FontWeight.SemiBold)

        val labelTiny = TextStyle(
            fontFamily = brandFamily,
            fontWeight = FontWeight.Medium,
            fontSize = TextSize.TINY.sizeSp.sp,
            lineHeight = 15.sp,
        )
    }
}

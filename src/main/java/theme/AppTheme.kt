/*
 * Defines the app's color palettes and provides one to composables through a static composition
 * local: AppTheme installs a palette for its content and ThemeProvider.colors reads it back.
 * Outside any AppTheme the local falls back to the light palette. Both palette builders combine
 * fixed colors with a few derived from the caller's primary, secondary and text colors.
 */
package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

/**
 * Being static, a change in the provided palette recomposes all content below the provider instead
 * of tracking single readers.
 */
val localColors = staticCompositionLocalOf { defaultColors() }

private val white = Color(0xFFFFFFFF)
/**
 * Opaque bases for the tinted entries: primary at 0.1 alpha over darkGray yields a solid color one
 * tenth of the way from darkGray toward primary.
 */
private val darkGray = Color(0xFF303030)

private fun defaultColors(): AppColors {
  return lightColors()
}

/**
 * Defaulting to the current palette means a nested AppTheme called without colors re-provides its
 * parent's palette; at the root that is the light default.
 */
@Composable
fun AppTheme(
  colors: AppColors = ThemeProvider.colors,
  content: @Composable () -> Unit,
) {
  CompositionLocalProvider(localColors provides colors) {
    content()
  }
}

/**
 * Arguments are positional, so their order must match AppColors' constructor; swapping two still
 * compiles but swaps their roles. Every base color must be passed here.
 */
fun darkColors(
  primaryColor: Color,
  secondaryColor: Color,
  textColor: Color,
) = AppColors(
  primaryColor,
  Color(0xFF202020),
  primaryColor.copy(alpha = 0.1f).compositeOver(darkGray),
  Color(0xFFACB8CD),
  secondaryColor,
  Color(0xFF202020),
  secondaryColor.copy(alpha = 0.1f).compositeOver(darkGray),
  secondaryColor.copy(alpha = 0.5f).compositeOver(darkGray),
  secondaryColor,
  Color(0xFFACB8CD),
  Color(0xFF647693),
  Color(0xFF202020),
  Color(0xFF262F3D),
  Color(0xFFE3E8F2),
  Color(0xFF202020),
  Color(0xFFE0E0E0),
  Color(0xFF202020),
  Color(0xFFD0D0D0),
  Color(0xFF161616),
  Color(0xFFE0E0E0),
  Color(0xFF505050),
  Color(0xFFB8B8B8),
  Color(0xFF909090),
  Color(0x26FFFFFF),
  Color(0xFF686868),
  Color(0xFF686868),
  textColor,
  textColor.copy(alpha = 0.1f).compositeOver(darkGray),
  Color(0xFFD0D0D0),
  Color(0xFF202020),
  Color(0xFF9BDED1),
  Color(0xFF202020),
  Color(0xFF014744),
  Color(0xFFD7F5F1),
  Color(0xFFF2C97E),
  Color(0xFF202020),
  Color(0xFF734B1A),
  Color(0xFFF7EED5),
  Color(0xFFF2AE7F),
  Color(0xFF202020),
  Color(0xFF73281B),
  Color(0xFFFCE9D8),
  Color(0xFFAA96F2),
  Color(0xFF202020),
  Color(0xFF541F78),
  Color(0xFFEAE6FA),
  Color(0xFFF2AE7F),
  Color(0xFF202020),
  Color(0x29FFFFFF)
)


/**
 * Same argument order as darkColors; the defaults let defaultColors call it with no arguments.
 */
fun lightColors(
  primaryColor: Color = Color(0xFF262F3D),
  secondaryColor: Color = Color(0xFF00CC88),
  textColor: Color = Color(0xFF262F3D),
) = AppColors(
  primaryColor,
  Color(0xFFFFFFFF),
  primaryColor.copy(alpha = 0.1f).compositeOver(white),
  Color(0xFF262F3D),
  secondaryColor,
  Color(0xFFFFFFFF),
  secondaryColor.copy(alpha = 0.1f).compositeOver(white),
  secondaryColor.copy(alpha = 0.5f).compositeOver(white),
  secondaryColor,
  Color(0xFF647693),
  Color(0xFFACB8CD),
  Color(0xFFFFFFFF),
  Color(0xFFE3E8F2),
  Color(0xFF374255),
  Color(0xFFFFFFFF),
  Color(0xFF505050),
  Color(0xFFFFFFFF),
  Color(0xFF686868),
  Color(0xFFFAFAFA),
  Color(0xFF505050),
  Color(0xFFEEEEEE),
  Color(0xFF909090),
  Color(0xFFB8B8B8),
  Color(0xA3000000),
  Color(0xFFE0E0E0),
  Color(0xFFE0E0E0),
  textColor,
  textColor.copy(alpha = 0.1f).compositeOver(white),
  Color(0xFF505050),
  Color(0xFFFFFFFF),
  Color(0xFF026D68),
  Color(0xFFFFFFFF),
  Color(0xFFD7F5F1),
  Color(0xFF135754),
  Color(0xFFB2701B),
  Color(0xFFFFFFFF),
  Color(0xFFF7EED5),
  Color(0xFF8F5C1D),
  Color(0xFFB3371B),
  Color(0xFFFFFFFF),
  Color(0xFFFCE9D8),
  Color(0xFF8F2E1D),
  Color(0xFF7033BD),
  Color(0xFFFFFFFF),
  Color(0xFFEAE6FA),
  Color(0xFF602991),
  Color(0xFFD1481D),
  Color.White,
  Color(0x3D000000)
)

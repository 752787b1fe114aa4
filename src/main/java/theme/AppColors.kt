package theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The app's palette, in the order that lightColors() and darkColors() pass it. It also gives the
 * Material3 roles (ThemeColors) that Material3ThemeCompose reads.
 */
@Immutable
data class AppColors(
    val primary: Color,
    override val onPrimary: Color,
    override val primaryContainer: Color,
    override val onPrimaryContainer: Color,
    override val secondary: Color,
    override val onSecondary: Color,
    override val secondaryContainer: Color,
    val secondaryVariant: Color,
    val actionText: Color,
    val textSecondary: Color,
    val textHint: Color,
    override val surface: Color,
    val divider: Color,
    override val onSurface: Color,
    val inputBackground: Color,
    val inputText: Color,
    val paper: Color,
    val onPaper: Color,
    override val background: Color,
    override val onBackground: Color,
    val disabledContainer: Color,
    val disabledContent: Color,
    val uncheckedControl: Color,
    val overlay: Color,
    override val outline: Color,
    val border: Color,
    val textPrimary: Color,
    val uncheckedTrack: Color,
    val focusedOutline: Color,
    val onOverlay: Color,
    val success: Color,
    val onSuccess: Color,
    val successContainer: Color,
    val onSuccessContainer: Color,
    val warning: Color,
    val onWarning: Color,
    val pendingBannerBackground: Color,
    val pendingBannerContent: Color,
    val danger: Color,
    val onDanger: Color,
    val dangerContainer: Color,
    val onDangerContainer: Color,
    val info: Color,
    val onInfo: Color,
    val infoContainer: Color,
    val onInfoContainer: Color,
    val badgeBackground: Color,
    val badgeIcon: Color,
    val shadow: Color,
) : ThemeColors {
    override val gradientDefaultPrimaryStart: Color get() = primary
    override val onSecondaryContainer: Color get() = textPrimary
    override val tertiary: Color get() = info
    override val onTertiary: Color get() = onInfo
    override val tertiaryContainer: Color get() = infoContainer
    override val onTertiaryContainer: Color get() = onInfoContainer
    override val surfaceVariant: Color get() = paper
    override val onSurfaceVariant: Color get() = onPaper
    override val error: Color get() = danger
    // Explanations of an action that is not available
    val stableFlag: Color get() = warning
    override val onError: Color get() = onDanger
    override val errorContainer: Color get() = dangerContainer
    override val onErrorContainer: Color get() = onDangerContainer
    // The floor plan's highlight panel
    val surfaceR10: Color get() = surface
    // The rate-the-app dialog's first step: "feedback" and "nice going"
    val feedbackImageColor: Color get() = info
    val feedbackImageBackgroundColor: Color get() = infoContainer
    // The contacts list's scrollbar indicator: text on the inverse of the surface
    val surfaceInverse: Color get() = onSurface
    val textInverse: Color get() = surface
    val niceGoingImageColor: Color get() = success
    val niceGoingImageBackgroundColor: Color get() = successContainer
    // The shimmer's light band: the text colour of a filled button.
    val buttonTextColor: Color get() = onPrimary
}

/**
 * The Material3 colour roles that Material3ThemeCompose hands to MaterialTheme.
 */
interface ThemeColors {
    val gradientDefaultPrimaryStart: Color
    val onPrimary: Color
    val primaryContainer: Color
    val onPrimaryContainer: Color
    val secondary: Color
    val onSecondary: Color
    val secondaryContainer: Color
    val onSecondaryContainer: Color
    val tertiary: Color
    val onTertiary: Color
    val tertiaryContainer: Color
    val onTertiaryContainer: Color
    val background: Color
    val onBackground: Color
    val surface: Color
    val onSurface: Color
    val surfaceVariant: Color
    val onSurfaceVariant: Color
    val outline: Color
    val error: Color
    val onError: Color
    val errorContainer: Color
    val onErrorContainer: Color
}

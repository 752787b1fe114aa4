/*
 * Turns a ThemeColors palette into a Material 3 ColorScheme and provides it to a content subtree
 * through MaterialTheme. The caller chooses dark or light. Both branches copy the same
 * twenty-three palette fields onto the same roles, so the two schemes differ only in the roles
 * left unassigned, which each library builder fills with its own dark or light defaults. The
 * primary role is taken from gradientDefaultPrimaryStart.
 */
package theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * darkTheme is used as given and is not read from the system setting. The scheme is rebuilt on
 * every recomposition of this function.
 */
@Composable
fun Material3ThemeCompose(
        dravonoColors: ThemeColors,
        darkTheme: Boolean,
        content: @Composable () -> Unit
) {
    val colorScheme = if (darkTheme) {
        createDarkColorScheme(dravonoColors)
    } else {
        createLightColorScheme(dravonoColors)
    }

    // Only colorScheme is overridden, so shapes and typography keep whatever MaterialTheme
    // supplies by default or inherits.
    MaterialTheme(colorScheme = colorScheme, content = content)
}

/**
 * Roles not passed here, such as inversePrimary or scrim, take darkColorScheme's baseline
 * defaults.
 */
private fun createDarkColorScheme(colors: ThemeColors): ColorScheme {
    return darkColorScheme(
            primary = colors.gradientDefaultPrimaryStart,
            onPrimary = colors.onPrimary,
            primaryContainer = colors.primaryContainer,
            onPrimaryContainer = colors.onPrimaryContainer,
            secondary = colors.secondary,
            onSecondary = colors.onSecondary,
            secondaryContainer = colors.secondaryContainer,
            onSecondaryContainer = colors.onSecondaryContainer,
            tertiary = colors.tertiary,
            onTertiary = colors.onTertiary,
            tertiaryContainer = colors.tertiaryContainer,
            onTertiaryContainer = colors.onTertiaryContainer,
            background = colors.background,
            onBackground = colors.onBackground,
            surface = colors.surface,
            onSurface = colors.onSurface,
            surfaceVariant = colors.surfaceVariant,
            onSurfaceVariant = colors.onSurfaceVariant,
            outline = colors.outline,
            error = colors.error,
            onError = colors.onError,
            errorContainer = colors.errorContainer,
            onErrorContainer = colors.onErrorContainer,
    )
}

/**
 * Mirrors the dark mapping. Keep the two argument lists in step when adding a role, or the modes
 * will diverge.
 */
private fun createLightColorScheme(colors: ThemeColors): ColorScheme {
    return lightColorScheme(
            primary = colors.gradientDefaultPrimaryStart,
            onPrimary = colors.onPrimary,
            primaryContainer = colors.primaryContainer,
            onPrimaryContainer = colors.onPrimaryContainer,
            secondary = colors.secondary,
            onSecondary = colors.onSecondary,
            secondaryContainer = colors.secondaryContainer,
            onSecondaryContainer = colors.onSecondaryContainer,
            tertiary = colors.tertiary,
            onTertiary = colors.onTertiary,
            tertiaryContainer = colors.tertiaryContainer,
            onTertiaryContainer = colors.onTertiaryContainer,
            background = colors.background,
            onBackground = colors.onBackground,
            surface = colors.surface,
            onSurface = colors.onSurface,
            surfaceVariant = colors.surfaceVariant,
            onSurfaceVariant = colors.onSurfaceVariant,
            outline = colors.outline,
            error = colors.error,
            onError = colors.onError,
            errorContainer = colors.errorContainer,
            onErrorContainer = colors.onErrorContainer,
    )
}

/*
 * Builds the app's Material 3 button colors and borders from the current theme palette, read
 * through ThemeProvider.colors during composition, so each function must be called from a
 * composable and follows whatever palette AppTheme provides. Filled and overlay buttons get solid
 * containers, outlined buttons take their content and border colors from a ButtonVariant, and
 * ghost buttons use text-button colors.
 */
package theme

import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import app.ui.buttons.ButtonVariant

object AppButtonDefaults {
  @Composable
  fun filledButtonColors() = ButtonDefaults.buttonColors(
    containerColor = ThemeProvider.colors.primary,
    contentColor = ThemeProvider.colors.onPrimary,
    disabledContainerColor = ThemeProvider.colors.disabledContainer,
    disabledContentColor = ThemeProvider.colors.disabledContent,
  )

  @Composable
  fun outlinedButtonColors(variant: ButtonVariant = ButtonVariant.Default) = ButtonDefaults.outlinedButtonColors(
    contentColor = when (variant) {
      // This when has no else branch, so adding a ButtonVariant value needs a branch here and
      // another in the border function below.
      ButtonVariant.Default -> ThemeProvider.colors.actionText
      ButtonVariant.Tonal -> ThemeProvider.colors.primary
      ButtonVariant.Danger -> ThemeProvider.colors.danger
    },
    disabledContainerColor = ThemeProvider.colors.disabledContainer,
    disabledContentColor = ThemeProvider.colors.disabledContent,
  )

  @Composable
  fun outlinedButtonBorderColors(
    enabled: Boolean = true,
    variant: ButtonVariant = ButtonVariant.Default,
  ) = ButtonDefaults.outlinedButtonBorder(
    enabled = enabled,
  ).copy(
    brush = SolidColor(if (enabled) {
      when (variant) {
        ButtonVariant.Default -> ThemeProvider.colors.border
        ButtonVariant.Tonal -> ThemeProvider.colors.primary
        ButtonVariant.Danger -> ThemeProvider.colors.danger
      }
    } else {
      ThemeProvider.colors.disabledContainer
    }),
  )

  // An unspecified content color falls back to the theme's action text color.
  @Composable
  fun ghostButtonColors(contentColor: Color = Color.Unspecified) = ButtonDefaults.textButtonColors(
    contentColor = contentColor.takeOrElse { ThemeProvider.colors.actionText },
    disabledContentColor = ThemeProvider.colors.disabledContent
  )

  @Composable
  fun overlayButtonColors() = ButtonDefaults.buttonColors(
    containerColor = ThemeProvider.colors.overlay,
    contentColor = ThemeProvider.colors.onOverlay,
    disabledContainerColor = ThemeProvider.colors.disabledContainer,
    disabledContentColor = ThemeProvider.colors.disabledContent,
  )
}

package theme

import androidx.compose.ui.unit.Dp

/**
 * The layout sizes that screens name by role, each one of the Spacing steps.
 */
object Dimensions {
    val spacing: Dp get() = Spacing.s
    val spacingMedium: Dp get() = Spacing.m
    val itemSpacing: Dp get() = Spacing.s
    val contentPadding: Dp get() = Spacing.m
    val horizontalPadding: Dp get() = Spacing.m
    val verticalPadding: Dp get() = Spacing.s
    val cornerRadius: Dp get() = Spacing.s
}

package components

import androidx.compose.runtime.Immutable

/**
 * Button used in the Alert Banner when displayed
 *
 * @param text Text to display
 * @param onClick action when the button is pressed
 */
@Immutable
public data class AlertBannerButton(
    public val text: String,
    public val onClick: () -> Unit
)

/*
 * Wraps a single-line outlined text field with the app's colors, shape and text style. Each
 * keystroke goes straight to the caller, and the field shows only the text the caller passes back.
 * A placeholder is drawn in the hint color. An optional leading icon is drawn by a helper that
 * picks how to paint it from the icon's type.
 */
package app.evderen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import textfield.TextFieldIcon as LeadingIconType
import theme.EvdeRenColors
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

@Composable
fun SimpleBorderTextField(
  modifier: Modifier = Modifier,
  enabled: Boolean,
  text: String = "",
  placeholder: String = "",
  leadingIcon: LeadingIconType? = null,
  onTextFieldInputChanged: (String) -> Unit,
) {
  // The value is a plain string and onValueChange is passed through, so the cursor position is
  // left to the field itself.
  OutlinedTextField(
    value = text,
    onValueChange = onTextFieldInputChanged,
    modifier =
    modifier
      .fillMaxWidth(),
    enabled = enabled,
    textStyle = Typography.captionLarge,
    placeholder = {
      Text(
        text = placeholder,
        color = ThemeProvider.colors.textHint,
        style = Typography.bodyLarge,
      )
    },
    leadingIcon = leadingIcon?.let { iconType ->
      { LeadingIconComponent(leadingIcon = iconType) }
    },
    singleLine = true,
    shape = RoundedCornerShape(Spacing.s),
    colors = EvdeRenColors.colors(),
  )
}

/**
 * Resource icons are tinted with the secondary text color, while Vector icons keep their own
 * colors. Both get the same padding.
 */
@Composable
private fun LeadingIconComponent(leadingIcon: LeadingIconType) =
  when (leadingIcon) {
    is LeadingIconType.Resource -> Icon(
      modifier = Modifier.padding(Spacing.s),
      painter = painterResource(leadingIcon.iconRes),
      contentDescription = null,
      tint = ThemeProvider.colors.textSecondary,
    )

    is LeadingIconType.Vector -> Image(
      modifier = Modifier.padding(Spacing.s),
      painter = painterResource(leadingIcon.iconRes),
      contentDescription = null,
    )
  }

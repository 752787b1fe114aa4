/*
 * Shows a single-line outlined field whose text always begins with a fixed prefix drawn in the
 * hint color, with an optional leading image. The incoming text gets the prefix added if it lacks
 * it, and the field is always shown with that prefixed text. Edits go to the caller only if they
 * change the text and keep the prefix. The caller must pass the new text back in before it appears
 * in the field.
 */
package app.evderen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.withStyle
import theme.EvdeRenColors
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

@Composable
fun BorderTextFieldCompose(
  modifier: Modifier = Modifier,
  text: String = "",
  prefix: String,
  iconRes: Int = 0,
  onTextFieldInputChanged: (String) -> Unit,
) {
  // Example: prefix "+90" and text "555" give "+90555". Text that already starts with "+90" stays
  // unchanged.
  val updatedText = withPrefix(prefix, text)

  // This is remembered without keys, so it is set once to the end of the first text. Later
  // selections come only from user edits and are not reset when the text changes.
  val selectionState =
    remember {
      mutableStateOf(TextRange(updatedText.length))
    }

  val prefixColor = ThemeProvider.colors.textHint
  val textStyle = Typography.captionLarge
  // The builder ignores the text it receives and rebuilds from updatedText. Its output is as long
  // as updatedText, so the identity offset mapping stays valid.
  val fixedText = remember(prefix, updatedText, prefixColor) {
    { _: AnnotatedString ->
      buildPrefixedText(
        prefix,
        updatedText,
        prefixColor,
        textStyle.fontStyle,
      )
    }
  }

  val textFieldChanges = remember(prefix, updatedText, onTextFieldInputChanged) {
    { textFieldChanges: TextFieldValue ->
      selectionState.value = textFieldChanges.selection.coerceSelectionInRange(prefix.length)

      // Edits that remove or break the prefix are dropped. Because the value is rebuilt from
      // updatedText, the field then keeps showing the previous text.
      if (textFieldChanges.text != updatedText && textFieldChanges.text.startsWith(prefix)) {
        onTextFieldInputChanged(textFieldChanges.text)
      }
    }
  }

  OutlinedTextField(
    value =
    TextFieldValue(
      text = updatedText,
      selection = selectionState.value,
    ),
    onValueChange = textFieldChanges,
    modifier = modifier.fillMaxWidth(),
    textStyle = textStyle,
    // The default iconRes (0) names no drawable: the field then has no leading icon.
    leadingIcon = if (iconRes == 0) null else {
      {
      Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = androidx.compose.ui.Modifier.padding(Spacing.s),
      )
      }
    },
    singleLine = true,
    visualTransformation = AnnotatedStringTransformation(fixedText),
    shape = RoundedCornerShape(Spacing.s),
    colors = EvdeRenColors.colors(),
  )
}

// A selection spanning exactly the prefix is moved behind it.
private fun TextRange.coerceSelectionInRange(minimumValue: Int) =
  if (this == TextRange(0, minimumValue)) {
    // Example: with prefix "+90", a selection of (0,3) becomes (3,3), which is a cursor right
    // after the prefix.
    TextRange(
      start = this.start.coerceAtLeast(minimumValue),
      end = this.end.coerceAtLeast(minimumValue),
    )
  } else {
    this
  }

private fun buildPrefixedText(
  prefix: String,
  inputText: String,
  prefixColor: Color,
  fontStyle: FontStyle?,
) = buildAnnotatedString {
  withStyle(style = SpanStyle(color = prefixColor, fontStyle = fontStyle)) {
    append(prefix)
  }
  // updatedText always begins with the prefix, so the first match is the leading one. Any later
  // copies of the prefix in the input are kept.
  append(inputText.substringAfter(prefix))
}

/**
 * Adds the prefix only when it is missing, so passing the field's own output back in does not
 * double it.
 */
private fun withPrefix(prefix: String, inputText: String) =
  if (inputText.startsWith(prefix)) inputText else prefix + inputText

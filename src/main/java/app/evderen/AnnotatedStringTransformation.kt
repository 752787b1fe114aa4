package app.evderen

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Replaces the displayed text with the result of [annotatedStringBuilder] while keeping an
 * identity offset mapping, so the cursor location is left untouched.
 */
internal class AnnotatedStringTransformation(
  private val annotatedStringBuilder: (AnnotatedString) -> AnnotatedString
) : VisualTransformation {
  /**
   * The identity mapping holds only if the builder returns text of the same length as its input.
   * Otherwise cursor offsets would not line up.
   */
  override fun filter(text: AnnotatedString): TransformedText {
    return TransformedText(annotatedStringBuilder(text), OffsetMapping.Identity)
  }
}

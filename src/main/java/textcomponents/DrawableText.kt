package textcomponents

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import widgets.IconAnnotatedText

/** Text led by a tinted drawable, as the meeting header shows its date and time. */
@Composable
fun DrawableText(
    text: AnnotatedString,
    @DrawableRes drawableRes: Int,
    drawableColor: Color,
    modifier: Modifier = Modifier,
) = IconAnnotatedText(modifier, drawableRes, drawableColor, text)

/*
 * Builds one text line from a string resource title shown in bold and titleColor, followed by ": "
 * and then the status text.
 */
package text

import androidx.annotation.StringRes
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

/** A status line: its bold title, then the status ("Location: Hall A"). */
@Composable
fun StatusText(
    modifier: Modifier = Modifier,
    @StringRes titleResId: Int,
    titleColor: Color,
    statusText: String,
) {
    val title = stringResource(titleResId)
    Text(
        modifier = modifier,
        text = buildAnnotatedString {
            // The span covers only the title and its separator. The status keeps the Text's
            // default colour and weight.
            withStyle(SpanStyle(color = titleColor, fontWeight = FontWeight.Bold)) { append("$title: ") }
            append(statusText)
        },
    )
}

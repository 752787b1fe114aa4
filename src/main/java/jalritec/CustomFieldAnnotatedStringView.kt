/*
 * Shows a titled block, through showTitleWithContent, whose body is the given annotated string
 * drawn in the theme's primary text colour and large caption style.
 */
package jalritec

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import theme.ThemeProvider
import theme.Typography

@Composable
fun CustomFieldAnnotatedStringView(
    title: String,
    annotatedString: AnnotatedString
) {
    showTitleWithContent(
        title = title,
        content = {
            Text(
                text = annotatedString,
                color = ThemeProvider.colors.textPrimary,
                style = Typography.captionLarge
            )
        }
    )
}

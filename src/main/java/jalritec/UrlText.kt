/*
 * Shows a titled link whose tap passes the URL to the caller.
 */
package jalritec

import androidx.compose.runtime.Composable
import components.TappableText
import theme.Typography

@Composable
fun UrlText(title: String, url: String, onClick: (String) -> Unit) {
    showTitleWithContent(title) {
        TappableText(
            text = url,
            style = Typography.linkText,
            onClick = {
                if (url.isNotEmpty()) {
                    // An empty URL makes the tap do nothing.
                    onClick(url)
                }
            },
        )
    }
}

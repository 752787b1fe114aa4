/*
 * Shows HTML as one line of styled text: the markup becomes an AnnotatedString with link styles,
 * is cut at its first newline, and is drawn in the theme's primary color and body-large style.
 */
package com.dravono.apps.feature.community.event.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import theme.Typography
import theme.LinkDefaults
import theme.ThemeProvider

@Composable
fun HtmlLinkText(modifier: Modifier = Modifier, textWithHtml: String) {
    // Parse the HTML to an AnnotatedString using the linkStyle
    val htmlParsedString = AnnotatedString.fromHtml(
        htmlString = textWithHtml,
        linkStyles = LinkDefaults.textLinkStyle(),
    ).firstLine()

    // Display the styled text
    Text(
        text = htmlParsedString,
        modifier = modifier,
        color = ThemeProvider.colors.textPrimary,
        style = Typography.bodyLarge,
    )
}

/**
 * Returns the part before the first newline with its spans, so "Accept\nterms" gives "Accept";
 * text with no newline comes back as is.
 */
private fun AnnotatedString.firstLine(): AnnotatedString {
    val hasMoreThanOneLine = text.contains("\n")
    return if (hasMoreThanOneLine) {
        val firstLineEndIndex = text.indexOf("\n")
        subSequence(startIndex = 0, endIndex = firstLineEndIndex)
    } else this
}

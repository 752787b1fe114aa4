/*
 * Renders a caption that may end in a clickable call to action. UpcomingMeetingsDescriptionText
 * resolves the call-to-action string and the text color. getDescriptionText then returns either
 * plain text or, through getDescriptionTextWithAnotherMeeting, text with a link whose click runs
 * onClick.
 */
package app.upcoming

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import app.presentation.StringIds
import androidx.compose.ui.res.stringResource
import theme.Typography
import theme.LinkDefaults
import theme.Spacing
import theme.ThemeProvider

@Composable
fun UpcomingMeetingsDescriptionText(
    description: String,
    showBookAnotherMeeting: Boolean,
    highlighted: Boolean,
    onClick: () -> Unit,
) {
    Text(
        text = getDescriptionText(
            showBookAnotherMeeting,
            description,
            stringResource(StringIds.BOOK_ANOTHER_MEETING),
            onClick,
        ),
        style = Typography.captionLarge.copy(
            color = if (highlighted) {
                ThemeProvider.colors.actionText
            } else {
                ThemeProvider.colors.textPrimary
            }
        ),
        modifier = Modifier
            .padding(
                start = Spacing.m,
                top = Spacing.s,
                end = Spacing.m,
            )
    )
}

@Composable
fun getDescriptionText(
    showBookAnotherMeeting: Boolean,
    description: String,
    ctaText: String,
    onCtaClick: () -> Unit,
): AnnotatedString {
    // When this is false, ctaText and onCtaClick are ignored and the result has no link.
    return if (showBookAnotherMeeting) {
        getDescriptionTextWithAnotherMeeting(
            description,
            ctaText,
            onCtaClick
        )
    } else {
        buildAnnotatedString {
            append(description)
        }
    }
}

@Composable
private fun getDescriptionTextWithAnotherMeeting(
    description: String,
    ctaText: String,
    onCtaClick: () -> Unit,
): AnnotatedString {
    return buildAnnotatedString {
        // Example: description "Next at 10" and ctaText "Book" give "Next at 10 Book" with only
        // "Book" clickable; an empty description gives just "Book", with no leading space.
        if (description.isNotEmpty()) {
            append(description)
            append(" ")
        }
        // The call-to-action text is appended as a clickable link
        withLink(
            LinkAnnotation.Clickable(
                tag = "description_clickable_tag",
                styles = LinkDefaults.textLinkStyle(),
                linkInteractionListener = { onCtaClick() }
            )
        ) {
            append(ctaText)
        }
    }
}

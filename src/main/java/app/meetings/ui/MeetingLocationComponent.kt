/*
 * Lays out a full-width row with an icon-and-text location label that takes the leftover width,
 * followed by an optional underlined action button that calls the caller's callback.
 */
package app.meetings.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import com.dravono.apps.feature.meetings.MeetingStrings
import components.underlinedButton
import theme.Spacing
import theme.ThemeProvider
import theme.Typography
import widgets.IconAnnotatedText

@Composable
fun MeetingLocationComponent(
    iconResId: Int,
    location: AnnotatedString,
    showButton: Boolean,
    onClicked: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Spacing.s),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f with fill makes the label take all the space the button leaves, so a long
        // location wraps instead of pushing the button off the row.
        IconAnnotatedText(
            Modifier.weight(1f, fill = true),
            iconResId,
            ThemeProvider.colors.textPrimary,
            location,
        )
        // When showButton is false no button is drawn and onClicked is never called.
        if (showButton) {
            underlinedButton(
                text = stringResource(MeetingStrings.locationAction),
                style = Typography.TitleStyles.subtitle,
                onClick = onClicked
            )
        }
    }
}

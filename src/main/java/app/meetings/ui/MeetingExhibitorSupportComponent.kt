/*
 * Shows one full-width row with a primary-tinted exhibitor-support image and an underlined text
 * button. Only the button reacts to taps, and it forwards them unchanged to onClicked.
 */
package app.meetings.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dravono.apps.feature.meetings.MeetingDrawables
import com.dravono.apps.feature.meetings.MeetingStrings
import theme.Spacing
import theme.ThemeProvider
import theme.Typography
import components.underlinedButton
import images.imageComponent
import androidx.compose.ui.res.stringResource

@Composable
fun MeetingExhibitorSupportComponent(
    onClicked: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Spacing.m)
    ) {
        // Weight 1f gives the image all the width left after the button takes its natural size and
        // the m gap is applied.
        imageComponent(
            modifier = Modifier.weight(1f),
            image = MeetingDrawables.exhibitorSupportImage,
            tintColor = ThemeProvider.colors.primary,
            contentDescription = stringResource(id = MeetingStrings.exhibitorSupportImageDescription)
        )

        underlinedButton(
            text = stringResource(id = MeetingStrings.exhibitorSupportButtonText),
            style = Typography.TitleStyles.subtitle,
            onClick = onClicked
        )
    }
}

/*
 * Shows a meeting's date and time next to an icon tinted by conflict state. When isConflict is
 * true, a button below it invokes onViewTimeConflictButtonClicked.
 */
package app.meetings.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString

import com.dravono.apps.feature.meetings.MeetingDrawables

import components.timeConflictButtonAction

import textcomponents.DrawableText

import theme.Spacing
import theme.ThemeProvider

@Composable
fun MeetingDateTimeComponent(
    dateTime: AnnotatedString,
    isConflict: Boolean,
    onViewTimeConflictButtonClicked: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Spacing.s)) {
        DrawableText(
            text = dateTime,
            drawableRes = MeetingDrawables.dateTimeIcon,
            drawableColor = if (isConflict) {
                ThemeProvider.colors.error
            } else {
                ThemeProvider.colors.secondary
            }
        )

        // The button is composed only for conflicts, so the Spacing.s column gap only appears in
        // that case.
        if (isConflict) {
            timeConflictButtonAction(onViewTimeConflictButtonClicked)
        }
    }
}

/*
 * Draws the meeting description editor without holding any state. The caller supplies the text,
 * the loading flag and whether Save is enabled, and receives every change through callbacks. A
 * full-size Box layers a centered progress indicator, shown while isLoading, over the page. The
 * page is a column: the event's top bar, the text area taking the remaining height, and the Save
 * button in a footer with a top border.
 */
package com.dravono.apps.feature.meetings.description

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.buttons.FilledButtonMedium
import app.ui.compose.Edge
import app.ui.compose.singleEdgeBorder
import com.dravono.apps.core.ui.base.screencontext.ScreenContext
import com.dravono.apps.core.ui.compose.components.textarea.TextArea
import com.dravono.apps.feature.meetings.MeetingStrings
import components.DravonoTopAppBarWithContext
import theme.Spacing
import theme.ThemeProvider

// The most a description may hold: the counter shows it and longer input is cut to it.
private const val MAX_DESCRIPTION_LENGTH = 1000

/**
 * The description editor (the source form of MeetingDescriptionContentKt, which is the compiler's
 * output): the event's top bar, the text area with its counter, and Save under a top border; a
 * loader covers the page while saving.
 */
@Composable
fun MeetingDescriptionContentComponent(
    isLoading: Boolean,
    description: String?,
    eventId: String,
    isSaveEnabled: Boolean,
    onDescriptionChanged: (String) -> Unit,
    onNavigateUp: () -> Unit,
    onSaveButtonClicked: () -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            DravonoTopAppBarWithContext(
                title = stringResource(MeetingStrings.descriptionTitle),
                screenContext = ScreenContext.Event(eventId),
                onBackArrowPressed = onNavigateUp,
            )
            // A null description shows as an empty field and counts as 0 characters.
            val text = description ?: ""
            // The counter formats the shown length against the limit, for example 120 and 1000. A
            // paste that would make 1,050 characters reaches the caller as its first 1,000, and
            // the field shows it only once the caller passes it back as description.
            TextArea(
                value = text,
                label = stringResource(MeetingStrings.descriptionLabel),
                modifier = Modifier.weight(1f).padding(Spacing.m),
                counter = stringResource(MeetingStrings.descriptionCounter, text.length, MAX_DESCRIPTION_LENGTH),
                onValueChange = { onDescriptionChanged(it.take(MAX_DESCRIPTION_LENGTH)) },
            )
            Box(
                modifier = Modifier
                    .singleEdgeBorder(1.dp, ThemeProvider.colors.divider, Edge.Top)
                    .padding(Spacing.m),
            ) {
                FilledButtonMedium(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onSaveButtonClicked,
                    text = stringResource(MeetingStrings.saveDescription),
                    enabled = isSaveEnabled,
                )
            }
        }
        // Drawn last in the Box, so the indicator sits on top of the page at its center.
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}

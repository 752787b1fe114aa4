/*
 * Draws one meeting-list section as a column: a divider, the section title, a description that may
 * offer booking another meeting, one row per meeting, and an optional "see all" link. The view
 * keeps no state of its own. What it shows comes only from the MeetingListSection fields, and
 * clicks are handed to the UpcomingMeetingListener passed in.
 */
package app.upcoming

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.presentation.DimenIds
import app.presentation.StringIds
import com.dravono.apps.core.ui.adapter.vh.meeting.BookedMeetingItem
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingItemContainer
import com.dravono.apps.core.ui.adapter.vh.meeting.MeetingListSection
import com.dravono.apps.core.ui.adapter.vh.meeting.UpcomingMeeting
import com.dravono.apps.core.ui.model.meetings.toWidget
import com.dravono.apps.core.ui.widget.ActionButtonStyle
import components.UnderlinedButton
import q1.DimensionResources
import q1.StringResources
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

@Composable
fun UpcomingMeetingsView(
    item: MeetingListSection,
    listener: UpcomingMeetingListener,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        // The divider is inset by Spacing.m on both sides, matching the start and end padding of
        // the title below it.
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = theme.Spacing.m),
            thickness = DimensionResources.byId(DimenIds.dividerThickness),
            color = ThemeProvider.instance.colors.divider
        )
        // Title
        TitleText(
            title = item.title,
            modifier = Modifier.padding(
                start = theme.Spacing.m,
                top = theme.Spacing.m,
                end = theme.Spacing.m
            ),
        )

        // Description
        DescriptionText(
            description = item.description,
            showBookAnotherMeetingButton = item.showBookAnotherMeetingButton,
            meetingsLimitReached = item.meetingsLimitReached,
            onBookAnotherMeeting = listener::onBookAnotherMeetingClicked
        )

        // This inner full-width column holds the meeting rows and the optional "see all" button,
        // so both sit under the description.
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Rows get a divider only when index > 0, so dividers fall only between rows. For
            // example, three meetings give two dividers, above rows 1 and 2. An empty item list
            // draws no rows, but the header still renders.
            item.items.forEachIndexed { index, meeting ->
                MeetingItemContainer(
                    meetingId = meeting.meetingId,
                    onClick = listener::onMeetingClicked,
                    showDivider = index > 0
                ) { rowModifier ->
                    val actionStatus = meeting.actionStatus
                    // Only upcoming meetings get a status-specific action button
                    BookedMeetingItem(
                        rowModifier,
                        meeting,
                        if (actionStatus is UpcomingMeeting) actionStatus.meetingStatus.toWidget() else ActionButtonStyle.None,
                        listener
                    )
                }
            }

            // The button appears only when showSeeAllButton is true. Its Box also carries the
            // Spacing.sectionBottom padding, so without the button that bottom spacing is absent.
            if (item.showSeeAllButton) {
                Box(
                    modifier = Modifier
                        .padding(
                            start = theme.Spacing.m,
                            bottom = theme.Spacing.sectionBottom
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The click lambda calls onAllMeetingsClick with no arguments.
                    UnderlinedButton(
                        text = StringResources.byId(StringIds.seeAll),
                        textStyle = Typography.captionLarge,
                        onClick = { listener.onAllMeetingsClick() },
                    )
                }
            }
        }


    }
}

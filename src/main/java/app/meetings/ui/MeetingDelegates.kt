package app.meetings.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.recycler.ColoringSource
import app.theme.AppColoringManager
import app.ui.buttons.OutlinedButtonSmall
import com.dravono.apps.core.ui.model.meetings.MeetingStatusUi
import com.dravono.apps.feature.meetings.DescriptionButtonState
import com.dravono.apps.feature.meetings.EmptyMeetingHeader
import com.dravono.apps.feature.meetings.ExhibitorParticipant
import com.dravono.apps.feature.meetings.FeedbackState
import com.dravono.apps.feature.meetings.HeaderAction
import com.dravono.apps.feature.meetings.HeaderForNotRatedMeeting
import com.dravono.apps.feature.meetings.MeetingDescriptionRow
import com.dravono.apps.feature.meetings.MeetingDrawables
import com.dravono.apps.feature.meetings.MeetingHeader
import com.dravono.apps.feature.meetings.MeetingItem
import com.dravono.apps.feature.meetings.MeetingStrings
import com.dravono.apps.feature.meetings.ParticipantHeader
import com.dravono.apps.feature.meetings.RatedMeetingRow
import com.dravono.apps.feature.meetings.UserParticipant
import com.dravono.apps.core.ui.adapter.vh.meeting.FeedbackViewBinder
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import components.contentInAppTheme
import components.contentInAppThemeWithManager
import meetings.binding.ComposeContainerBinding
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

// The meeting details' rows: each is drawn by Compose in a container row, in the app's coloring.

private inline fun <reified I : MeetingItem> composeRow(
    crossinline content: @Composable (I) -> Unit,
): AdapterDelegate<List<MeetingItem>> =
    adapterDelegateViewBinding<I, MeetingItem, ComposeContainerBinding>(
        { inflater, parent -> ComposeContainerBinding.inflate(inflater, parent, false) },
    ) {
        bind { binding.content.setContent { content(item) } }
    }

private inline fun <reified I : MeetingItem> managedRow(
    coloringManager: AppColoringManager,
    crossinline content: @Composable (I) -> Unit,
) = composeRow<I> { item -> contentInAppThemeWithManager(appColoringManager = coloringManager) { content(item) } }

private inline fun <reified I : MeetingItem> coloredRow(
    coloring: ColoringSource,
    crossinline content: @Composable (I) -> Unit,
) = composeRow<I> { item -> contentInAppTheme(coloring = coloring.coloring) { content(item) } }

/** The date, place, answer and actions of the meeting. */
fun headerDelegate(callbacks: MeetingRateCallbacks, coloringManager: AppColoringManager) =
    managedRow<MeetingHeader>(coloringManager) { MeetingHeaderComponent(it, callbacks) }

/** The line that stands for the header while the meeting loads. */
fun separatorDelegate() = composeRow<EmptyMeetingHeader> { HorizontalDivider() }

/** The participants' title, with the add action when the user may add participants. */
fun participantHeaderDelegate(coloringManager: AppColoringManager, onAddParticipants: () -> Unit) =
    managedRow<ParticipantHeader>(coloringManager) { ParticipantHeaderComponent(onAddParticipants.takeIf { _ -> it.addButtonVisible }) }

/** The description; its button hands back the state it showed. */
fun descriptionDelegate(coloringManager: AppColoringManager, callbacks: MeetingDescriptionCallbacks) =
    managedRow<MeetingDescriptionRow>(coloringManager) { row ->
        MeetingDescription(row.description, row.buttonState) { state ->
            if (state == DescriptionButtonState.CollapsedState) callbacks.onExpandDescription() else callbacks.onCollapseDescription()
        }
    }

/** A person taking part: the row opens their profile, the own row's button changes the answer. */
fun attendeeDelegate(listener: ParticipantActionListener, coloring: ColoringSource) =
    coloredRow<UserParticipant>(coloring) { participant ->
        ParticipantRow(participant.fullName, participant.organizer, participant.status, { listener.onParticipantDeclined(participant) }) {
            when (participant.userActionButtonState) {
                HeaderAction.ShowMeetingStatusChangeButton -> IconButton(onClick = { listener.onParticipantAccepted(participant) }) {
                    Icon(painterResource(MeetingDrawables.statusChangeIcon), stringResource(MeetingStrings.statusChangeDescription))
                }
                HeaderAction.ShowLoader -> CircularProgressIndicator(Modifier.size(Spacing.l))
                HeaderAction.NoAction -> Unit
            }
        }
    }

/** An exhibitor taking part: the row opens its page. */
fun statusDelegate(listener: ParticipantClickListener, coloring: ColoringSource) =
    coloredRow<ExhibitorParticipant>(coloring) { exhibitor ->
        ParticipantRow(exhibitor.exhibitorData.displayName, exhibitor.organizer, exhibitor.status, { listener.onParticipantClicked(exhibitor) }) {}
    }

@Composable
private fun ParticipantRow(
    name: String,
    organizer: Boolean,
    status: MeetingStatusUi,
    onClick: () -> Unit,
    action: @Composable () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = Spacing.m, vertical = Spacing.s),
        horizontalArrangement = Arrangement.spacedBy(Spacing.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = name, style = Typography.titleMedium, color = ThemeProvider.colors.textPrimary)
            if (organizer) {
                Text(text = stringResource(MeetingStrings.organizerLabel), style = Typography.bodySmall, color = ThemeProvider.colors.textSecondary)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(Spacing.xs), verticalAlignment = Alignment.CenterVertically) {
                Icon(painterResource(status.iconRes), null, tint = colorResource(status.colorRes), modifier = Modifier.size(Spacing.m))
                Text(text = stringResource(status.textRes, name), style = Typography.bodySmall, color = colorResource(status.colorRes))
            }
        }
        action()
    }
}

/** The rating rows: the banner that asks for a rating, and the rating given (or the meeting not held). */
object MeetingHeaderDelegates {
    fun createParticipantDelegate(callbacks: MeetingRateCallbacks, coloring: ColoringSource) =
        coloredRow<HeaderForNotRatedMeeting>(coloring) { RateOptions(callbacks) }

    fun createRateDelegate(callbacks: MeetingRateCallbacks, coloring: ColoringSource) =
        coloredRow<RatedMeetingRow>(coloring) { row ->
            when (val state = row.state) {
                FeedbackState.GiveFeedback -> RateOptions(callbacks)
                is FeedbackState.FeedbackExists -> RateLine(stringResource(FeedbackViewBinder.textResId(state.feedback))) {
                    if (state.editable) {
                        OutlinedButtonSmall(text = stringResource(MeetingStrings.editFeedback), onClick = { callbacks.onClearActions() })
                    }
                }
                FeedbackState.MeetingNotHeld -> RateLine(stringResource(MeetingStrings.meetingNotHeld)) {}
            }
        }
}

@Composable
private fun RateOptions(callbacks: MeetingRateCallbacks) {
    Column(modifier = Modifier.fillMaxWidth().padding(Spacing.m), verticalArrangement = Arrangement.spacedBy(Spacing.s)) {
        Text(text = stringResource(MeetingStrings.rateTitle), style = Typography.titleMedium, color = ThemeProvider.colors.textPrimary)
        Row(horizontalArrangement = Arrangement.spacedBy(Spacing.s)) {
            OutlinedButtonSmall(text = stringResource(MeetingStrings.rateGreat), onClick = { callbacks.onGreat() })
            OutlinedButtonSmall(text = stringResource(MeetingStrings.rateNotGreat), onClick = { callbacks.onNotGreat() })
            OutlinedButtonSmall(text = stringResource(MeetingStrings.rateNotHeld), onClick = { callbacks.onDialogDismissed() })
        }
    }
}

@Composable
private fun RateLine(text: String, action: @Composable () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(Spacing.m),
        horizontalArrangement = Arrangement.spacedBy(Spacing.s),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = text, modifier = Modifier.weight(1f), style = Typography.bodyLarge, color = ThemeProvider.colors.textPrimary)
        action()
    }
}

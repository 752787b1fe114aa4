/*
 * Renders a meeting's header as one vertical column: date, time, progress and location first, then
 * optional explanations and a support section, then status, warnings, messages and action buttons.
 * The composables hold no state of their own. Every visible part is derived from the MeetingHeader
 * passed in. Each tap is forwarded to exactly one MeetingRateCallbacks method, either directly or
 * through reportConflict and dispatchAction.
 */
package app.meetings.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import banner.WarningBanner
import app.ui.buttons.FilledButtonMedium
import com.dravono.apps.core.ui.compose.components.timeprogress.TimeProgressBar
import com.dravono.apps.feature.meetings.MeetingBannerState
import com.dravono.apps.feature.meetings.MeetingDimens
import com.dravono.apps.feature.meetings.MeetingDrawables
import com.dravono.apps.feature.meetings.MeetingEndWarning
import com.dravono.apps.feature.meetings.MeetingHeader
import com.dravono.apps.feature.meetings.MeetingLocation
import com.dravono.apps.feature.meetings.MeetingStrings
import explanation.Explanations
import app.ui.compose.buildAnnotatedString
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

// Callbacks that ignore every event.
private val NoOpCallbacks = object : MeetingRateCallbacks {
    override fun onNotGoingClicked() {}
    override fun onShowConflictDialog(showConflictWithActionButtons: Boolean) {}
    override fun onEditClicked() {}
    override fun onMessageClicked() {}
    override fun onJoinVideoClicked() {}
    override fun onGoingClicked() {}
    override fun onRoundtableClick() {}
    override fun onCopyIdClicked() {}
    override fun onRoundtableActionClick() {}
    override fun onGreat() {}
    override fun onNotGreat() {}
    override fun onClearActions() {}
    override fun onDialogDismissed() {}
}

/**
 * Passes item.isOngoing, not showViewConflictButton, as the showConflictWithActionButtons flag, so
 * that flag is true only for an ongoing meeting.
 */
private fun reportConflict(callbacks: MeetingRateCallbacks, item: MeetingHeader) {
    callbacks.onShowConflictDialog(item.isOngoing)
}

/**
 * Because MeetingAction is sealed, this when must stay exhaustive, so a new subtype will not
 * compile until it is mapped here. JoinVideo goes to onRoundtableActionClick and CreateVideoRoom
 * to onRoundtableClick.
 */
private fun dispatchAction(callbacks: MeetingRateCallbacks, action: MeetingAction) {
    when (action) {
        MeetingAction.JoinDiscussion -> callbacks.onMessageClicked()
        MeetingAction.JoinVideo -> callbacks.onRoundtableActionClick()
        MeetingAction.CreateVideoRoom -> callbacks.onRoundtableClick()
    }
}

// Icon shown next to the meeting location.
private fun MeetingLocation.getLocationNameResId(): Int = when (this) {
    is MeetingLocation.PhysicalLocation -> MeetingDrawables.physicalLocationIcon
    is MeetingLocation.VirtualLocation -> MeetingDrawables.virtualLocationIcon
}

@Composable
private fun HeaderDateAndLocationComponent(item: MeetingHeader, callbacks: MeetingRateCallbacks) {
    // isConflict follows showViewConflictButton, and tapping the conflict button goes through
    // reportConflict.
    MeetingDateTimeComponent(
        dateTime = item.dateTime,
        isConflict = item.showViewConflictButton,
        onViewTimeConflictButtonClicked = { reportConflict(callbacks, item) },
    )
    // takeIf passes only MeetingBannerState.Show, so any other state draws no progress bar, and
    // the cast on the next line cannot fail.
    item.timeProgressBarState.takeIf { it is MeetingBannerState.Show }?.run {
        val banner = this as MeetingBannerState.Show
        TimeProgressBar(
            progressDate = banner.timeProgressDate,
            startTime = banner.startTime,
            modifier = Modifier
                .height(dimensionResource(MeetingDimens.timeProgressBarHeight))
                .fillMaxWidth(),
        )
    }
    // The icon comes from the type of item.location, while the shown text comes from
    // item.meetingLocation. A tap calls onEditClicked.
    MeetingLocationComponent(
        iconResId = item.location.getLocationNameResId(),
        location = item.meetingLocation,
        showButton = item.showSeeOnMapButton,
        onClicked = {
            callbacks.onEditClicked()
        },
    )
}

@Composable
internal fun HeaderMeetingActionsComponent(item: MeetingHeader, callbacks: MeetingRateCallbacks) {
    // The going and not-going choice appears only for joinable meetings. Accept maps to
    // onGoingClicked and decline to onNotGoingClicked.
    if (item.isJoinable) {
        MeetingStatusAcceptanceComponent(
            state = item.actionWidget,
            statusText = item.statusText,
            onAcceptClicked = { callbacks.onGoingClicked() },
            onDeclineClicked = { callbacks.onNotGoingClicked() },
        )
    }
    // Always composed. For NoWarning it emits nothing, so no gap appears.
    MeetingWarningStateContent(item.meetingWarningState)
    if (item.showComebackLaterMessage) {
        Text(
            text = stringResource(MeetingStrings.comeBackLaterMessage),
            style = Typography.bodyLarge,
            color = ThemeProvider.colors.textPrimary,
            modifier = Modifier.padding(start = Spacing.s),
        )
    }
    // This button reports through onJoinVideoClicked, which is a different callback from the
    // JoinVideo action dispatched below.
    if (item.showAccessNewMeetingButton) {
        FilledButtonMedium(
            text = stringResource(MeetingStrings.accessNewMeetingButton),
            onClick = { callbacks.onJoinVideoClicked() },
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(MeetingDimens.accessNewMeetingButtonHeight)),
        )
    }
    // Always composed with item.actions. Every click is routed by dispatchAction, so the button
    // section never touches the callbacks directly.
    MeetingActionButtonSection(
        actions = item.actions,
        onClick = { action ->
            dispatchAction(callbacks, action)
        },
    )
}

@Composable
internal fun MeetingHeaderComponent(
    item: MeetingHeader,
    callbacks: MeetingRateCallbacks,
) {
    // Children are stacked in call order with Spacing.m between them. Reordering the calls below
    // reorders the screen.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Spacing.m),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(Spacing.m),
    ) {
        HeaderDateAndLocationComponent(item, callbacks)
        // Explanations are drawn only when the list is both non-null and non-empty, so an empty
        // list adds no spaced-out blank child.
        item.explanations?.let { explanations ->
            if (explanations.isNotEmpty()) {
                Explanations(explanations = explanations)
            }
        }
        // The support component appears only when showManageMeetingSection is true. Its click
        // calls onCopyIdClicked.
        if (item.showManageMeetingSection) {
            MeetingExhibitorSupportComponent(onClicked = { callbacks.onCopyIdClicked() })
        }
        HeaderMeetingActionsComponent(item, callbacks)
    }
}

@Composable
private fun MeetingWarningStateContent(state: MeetingEndWarning) {
    // The three warnings differ only in icon and message. All of them use the secondary tint and
    // turn the string resource into an annotated string.
    when (state) {
        MeetingEndWarning.CancelledWarning -> {
            WarningBanner(
                iconResource = MeetingDrawables.cancelledWarningIcon,
                iconTint = ThemeProvider.colors.secondary,
                banner = stringResource(MeetingStrings.cancelledWarningMessage).buildAnnotatedString(),
            )
        }

        MeetingEndWarning.EndedWarning -> {
            WarningBanner(
                iconResource = MeetingDrawables.endedWarningIcon,
                iconTint = ThemeProvider.colors.secondary,
                banner = stringResource(MeetingStrings.endedWarningMessage).buildAnnotatedString(),
            )
        }

        MeetingEndWarning.RescheduledWarning -> {
            WarningBanner(
                iconResource = MeetingDrawables.rescheduledWarningIcon,
                iconTint = ThemeProvider.colors.secondary,
                banner = stringResource(MeetingStrings.rescheduledWarningMessage).buildAnnotatedString(),
            )
        }

        // No banner for NoWarning, which keeps the when exhaustive without emitting UI.
        MeetingEndWarning.NoWarning -> {}
    }
}

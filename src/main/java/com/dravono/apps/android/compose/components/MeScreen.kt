/*
 * Builds the profile screen: a full-size Box draws the item list from MeComponentsView and,
 * layered above it, at most one dialog chosen by meDialogState. Neither dialog closes itself.
 * Every button press or dismissal becomes a ComponentEvent sent to onItemClicked, so the caller
 * must move meDialogState to another state for the dialog to go away.
 */
package com.dravono.apps.android.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import com.dravono.apps.android.ui.me.MeDialogState
import theme.Spacing
import app.di.DimenIds
import app.di.StringIds
import java.util.Locale
import components.customAlertDialog
import kotlinx.collections.immutable.ImmutableList
import dialogs.SimpleAlertDialog
import rating.RatingEvent
import rating.RatingDialog

@Composable
fun MeScreen(
    meComponents: ImmutableList<MeScreenItem>,
    isMyScheduleButtonVisible: Boolean,
    isMyBookmarksButtonVisible: Boolean,
    appVersion: String?,
    meDialogState: MeDialogState,
    onMyScheduleClick: () -> Unit,
    onMyBookmarksClick: () -> Unit,
    onItemClicked: (ComponentEvent) -> Unit
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Arguments are passed by position, so their order must match MeComponentsView's
        // parameters; the two Booleans share a type, as do the two click lambdas, so swapping
        // either pair would still compile.
        MeComponentsView(
            meComponents,
            isMyScheduleButtonVisible,
            isMyBookmarksButtonVisible,
            appVersion,
            onMyScheduleClick,
            onMyBookmarksClick,
            onItemClicked
        )
        when (meDialogState) {
            // Confirming sends two events in order, MySchedule then MyScheduleAndBookmarks;
            // dismissing sends only MySchedule.
            MeDialogState.ShowLogoutDialog ->
                LogoutComponent(
                    onDismiss = { onItemClicked(ComponentEvent.MySchedule) },
                    onConfirm = {
                        onItemClicked(ComponentEvent.MySchedule)
                        onItemClicked(ComponentEvent.MyScheduleAndBookmarks)
                    }
                )

            // The error state shows the rating dialog; closing it sends MyBookmarks, and each
            // RatingEvent is wrapped in RateTheApp.
            MeDialogState.ShowErrorDialog ->
                RatingViewComponent(
                    onDialogDismiss = { onItemClicked(ComponentEvent.MyBookmarks) },
                    onRatingEvent = { onItemClicked(ComponentEvent.RateTheApp(it)) }
                )

            // Nothing extra is drawn, leaving only the list.
            MeDialogState.NoDialog -> Unit
        }
    }
}

@Composable
fun LogoutComponent(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Button labels are upper-cased with Locale.ROOT, so the result does not depend on the device
    // language, such as Turkish rules for the letter i.
    SimpleAlertDialog(
        title = stringResource(StringIds.logout),
        message = stringResource(StringIds.logoutMessage),
        confirmButtonText = stringResource(StringIds.logout).uppercase(Locale.ROOT),
        dismissButtonText = stringResource(StringIds.dismiss).uppercase(Locale.ROOT),
        onConfirm = onConfirm,
        onDismiss = onDismiss
    )
}

@Composable
fun RatingViewComponent(
    onDialogDismiss: () -> Unit,
    onRatingEvent: (RatingEvent) -> Unit
) {
    // Both RatingDialog's own hide callback and the outer dialog's dismissal call onDialogDismiss.
    // The platform default width is off, so the padding, clipped corners and capped height set
    // here decide the dialog's size.
    customAlertDialog(
        {
            RatingDialog(
                hideRatingDialog = onDialogDismiss,
                setRatingViewEvent = onRatingEvent,
            )
        },
        onDialogDismissed = onDialogDismiss,
        modifier = Modifier
            .padding(Spacing.l)
            .clip(RoundedCornerShape(dimensionResource(DimenIds.dialogCornerRadius)))
            .heightIn(max = dimensionResource(DimenIds.dialogMaxHeight))
            .wrapContentHeight(),
        properties = DialogProperties(usePlatformDefaultWidth = false),
    )
}

/*
 * Wraps the participant picker in an update flow by adding a title row with a close action above
 * it. It can also draw a blocking loader over the whole screen. The same callbacks object drives
 * the picker as on the select screen. The loader appears only while the update state's showLoader
 * flag is true.
 */
package app.invitation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog

import com.dravono.apps.feature.briledor.R
import com.dravono.apps.feature.briledor.meet.invitation.UpdateParticipantsViewState

import theme.Spacing
import theme.ThemeProvider
import theme.Typography

@Composable
fun UpdateParticipantsScreen(
    modifier: Modifier = Modifier,
    state: UpdateParticipantsViewState,
    onClose: () -> Unit,
    callbacks: SelectParticipantsScreenCallbacks,
) {
    // A Box is used so the loader can be layered over the column rather than placed after it.
    Box(
        modifier = modifier
            .background(ThemeProvider.colors.background),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {

            UpdateParticipantsScreenHeader(onClose = onClose)

            // No modifier is passed, so the picker takes its default and fills only what this
            // column gives it.
            SelectParticipantsScreen(
                state = state.participantsViewState,
                callbacks = callbacks,
            )

        }
        // The loader depends on this flag alone. It disappears on the next recomposition after
        // showLoader turns false.
        if (state.showLoader) {
            LoaderView()
        }
    }
}

// Blocking dialog shown while the participants update is in progress; it cannot be dismissed.
@Composable
private fun LoaderView() {
    Dialog(onDismissRequest = {}, content = {
        UpdateParticipantsComposableSingletons.lambda()
    })
}

@Composable
fun UpdateParticipantsScreenHeader(onClose: () -> Unit){
    // Both texts share this box. The title spans the full width and is centred, while the close
    // text is drawn afterwards at the start edge, on top of it.
    Box(modifier = Modifier.fillMaxWidth().padding(Spacing.m), contentAlignment = Alignment.CenterStart){
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.update_participants_title),
            style = Typography.headingLarge,
            color = ThemeProvider.colors.textPrimary,
            textAlign = TextAlign.Center,
        )
        // The interaction source is remembered so it survives recomposition. The unbounded ripple
        // lets the press feedback spread beyond the text bounds.
        Text(
            modifier = Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = ripple(bounded = false), onClick = onClose),
            text = stringResource(R.string.update_participants_close),
            style = Typography.titleMedium,
            color = ThemeProvider.colors.actionText,
            textAlign = TextAlign.Center,
        )
    }
}

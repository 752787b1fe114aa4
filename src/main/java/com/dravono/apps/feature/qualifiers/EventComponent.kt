/*
 * Renders the event header for the qualifiers screen, or nothing, depending on the EventState it
 * is given. In the Show case it draws a full-width, clickable event details row with an underlined
 * button and then a divider. The row and the button both call the same onEventChangePressed
 * callback, so a tap on either has one effect. Whatever the callback does is left to the caller,
 * which owns the state.
 */
package com.dravono.apps.feature.qualifiers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import components.underlinedButton
import eventinfo.EventDetailsViewWithIcon
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

/**
 * Keeps no state of its own apart from the remembered interaction source, so the same eventState
 * always produces the same UI.
 */
@Composable
internal fun EventComponent(
    eventState: EventState,
    onEventChangePressed: () -> Unit,
) {
    // The sealed EventState makes this when exhaustive, so adding a new subclass needs a new
    // branch here.
    when (eventState) {
        is EventState.Show -> {
            // Clickable comes before padding, so the touch area and ripple cover the padded space
            // too. The padding leaves out the end side because the inner button adds its own end
            // padding.
            EventDetailsViewWithIcon(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication =
                                ripple(
                                    color = Color.White,
                                ),
                            onClick = onEventChangePressed,
                        )
                        .padding(
                            start = Spacing.m,
                            top = Spacing.m,
                            bottom = Spacing.m,
                        ),
                eventItem = eventState.event,
                content = {
                    underlinedButton(
                        Modifier.padding(end = Spacing.m),
                        text = stringResource(QualificationStyleIds.styleHeader),
                        style = Typography.captionLarge,
                        onClick = onEventChangePressed,
                    )
                },
            )
            // Full-width separator below the event details
            Spacer(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(QualificationLayoutIds.qualificationLayoutRes))
                        .background(ThemeProvider.colors.divider),
            )
        }
        // Hide draws nothing at all, not even the divider.
        EventState.Hide ->
            Unit
    }
}

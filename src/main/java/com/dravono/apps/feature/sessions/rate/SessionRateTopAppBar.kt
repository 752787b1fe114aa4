/*
 * Builds the rating screen's top bar with a localized title, an event context made from eventId, a
 * back action and an actions slot holding the underlined send button. The composable keeps no
 * state of its own, since hasChanges and both click callbacks come from the caller. Recomposing
 * with a new hasChanges value is what adds or removes the button.
 */
package com.dravono.apps.feature.sessions.rate

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dravono.apps.core.ui.base.screencontext.ScreenContext
import components.DravonoTopAppBarWithContext
import components.underlinedButton
import resources.R
import theme.Dimensions
import theme.Typography

@Composable
fun SessionRateTopAppBar(
    eventId: String,
    hasChanges: Boolean,
    onBackButtonClick: () -> Unit,
    onSendButtonClick: () -> Unit,
) {
    DravonoTopAppBarWithContext(
        stringResource(R.string.session_rate_title),
        ScreenContext.Event(eventId),
        onBackButtonClick,
        {
            // The send action is only shown once the user can submit a rating
            if (hasChanges) {
                underlinedButton(
                    Modifier.padding(Dimensions.horizontalPadding, Dimensions.verticalPadding),
                    stringResource(R.string.send),
                    Typography.labelLarge,
                    onClick = onSendButtonClick,
                )
            }
        },
    )
}

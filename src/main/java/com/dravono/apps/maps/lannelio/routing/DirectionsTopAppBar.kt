/*
 * Builds the directions screen's top section, with a title bar, the endpoint fields and an
 * avoid-stairs checkbox, stacked inside a surface that has a bottom border. It only renders
 * TopSectionState and forwards every user action unchanged to the given callbacks, so the caller
 * owns all state changes. eventId is passed to the title bar as the event screen context.
 */
package com.dravono.apps.maps.lannelio.routing

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import components.DravonoTopAppBarWithContext as TopAppBarWithContext
import app.ui.compose.Edge
import app.ui.compose.singleEdgeBorder as edgeBorder
import app.survey.question.CheckBoxTextButton
import com.dravono.apps.core.ui.base.screencontext.ScreenContext
import com.dravono.apps.maps.lannelio.R
import theme.Spacing
import theme.ThemeProvider
import theme.Typography

@Composable
fun DirectionsTopAppBar(
    eventId: String,
    closeScreen: () -> Unit,
    state: TopSectionState,
    onFromTextChanged: (String) -> Unit,
    onToTextChanged: (String) -> Unit,
    onFromTextFocused: () -> Unit,
    onToTextFocused: () -> Unit,
    onSwapButtonPressed: () -> Unit,
    onAvoidStairsChange: (Boolean) -> Unit,
) {
    Surface(
        modifier = Modifier.edgeBorder(1.dp, MaterialTheme.colorScheme.outlineVariant, Edge.Bottom),
        color = ThemeProvider.colors.background,
    ) {
        Column {
            // Pressing the back arrow invokes closeScreen directly.
            TopAppBarWithContext(
                title = stringResource(R.string.directions_title),
                screenContext = ScreenContext.Event(eventId),
                onBackArrowPressed = closeScreen,
            )
            // Padding is added on the start side only; the swap button sits at the end of the row.
            DirectionsHeaderFields(
                modifier = Modifier.padding(start = Spacing.fieldSpacing),
                fromText = state.fromText,
                toText = state.toText,
                onFromTextChanged = onFromTextChanged,
                onToTextChanged = onToTextChanged,
                onFromTextFocused = onFromTextFocused,
                onToTextFocused = onToTextFocused,
                onSwapButtonPressed = onSwapButtonPressed
            )
            // Equal section spacing above and below the checkbox frames it between the fields and
            // the border.
            Spacer(modifier = Modifier.height(Spacing.sectionSpacing))
            // The checked value comes from state.avoidStairs, and toggling only reports the new
            // value, so the box changes only after the caller updates the state.
            CheckBoxTextButton(
                text = stringResource(R.string.directions_avoid_stairs),
                checked = state.avoidStairs,
                textStyle = Typography.HeadingStyles.body,
                onCheckedChange = onAvoidStairsChange
            )
            Spacer(modifier = Modifier.height(Spacing.sectionSpacing))
        }
    }
}

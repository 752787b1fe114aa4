/*
 * Lays out the two route endpoint text fields, stacked in a weighted column next to a swap button.
 * Both fields are controlled: their text comes only from fromText and toText, and every edit or
 * focus goes out through the callbacks. The swap button only calls onSwapButtonPressed, so the
 * caller must exchange the values and pass them back in. A focus requester attached to the "from"
 * field lets it take focus on the first composition.
 */
package com.dravono.apps.maps.lannelio.routing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SwapVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import com.dravono.apps.maps.lannelio.R
import theme.Spacing

@Composable
fun DirectionsHeaderFields(
    modifier: Modifier = Modifier,
    fromText: String,
    toText: String,
    onFromTextChanged: (String) -> Unit,
    onToTextChanged: (String) -> Unit,
    onFromTextFocused: () -> Unit,
    onToTextFocused: () -> Unit,
    onSwapButtonPressed: () -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Spacing.sectionSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(Spacing.fieldSpacing)
        ) {
            // Remembered so that the same requester stays attached to the "from" field across
            // recompositions; a fresh instance each time would not be the one bound by the
            // modifier below.
            val focusRequester = remember { FocusRequester() }
            DirectionTextField(
                text = fromText,
                hint = stringResource(R.string.directions_from),
                modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                onTextChangedListener = onFromTextChanged,
                onFocusChangedListener = onFromTextFocused
            )

            // Focus the "from" field once when the header is first shown
            LaunchedEffect(Unit) {
                // This runs after composition, by which point the requester is attached through
                // the field's modifier; requesting focus before it is attached fails.
                focusRequester.requestFocus()
            }

            // No focus requester here, so this field gains focus only through user interaction.
            DirectionTextField(
                text = toText,
                hint = stringResource(R.string.directions_to),
                modifier = Modifier.fillMaxWidth(),
                onTextChangedListener = onToTextChanged,
                onFocusChangedListener = onToTextFocused
            )
        }
        IconButton(
            onClick = onSwapButtonPressed,
            modifier = Modifier.wrapContentSize()
        ) {
            Icon(Icons.Filled.SwapVert, null)
        }
    }
}

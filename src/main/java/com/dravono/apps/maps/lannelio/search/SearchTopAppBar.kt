/*
 * Builds a search top app bar with a back button that calls closeScreen and a single-line text
 * field for the query. The field is controlled: it shows the query passed in and reports each edit
 * through onTextChange. The caller must keep the query state and pass the new value back, or typed
 * text will not appear. The clear button empties the field through the same callback. The field
 * requests focus when it first enters composition.
 */
package com.dravono.apps.maps.lannelio.search

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.ui.appbar.AppBarDefaults
import app.ui.compose.Edge
import app.ui.compose.singleEdgeBorder
import com.dravono.apps.maps.R
import theme.ThemeProvider
import theme.Typography

/**
 * The opt-in is required because TopAppBar is marked experimental in Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchTopAppBar(
    query: String,
    onTextChange: (String) -> Unit,
    closeScreen: () -> Unit,
) {
    // The 1.dp border is drawn only on the bottom edge, separating the bar from the content below
    // it.
    TopAppBar(
        title = { SearchField(query, onTextChange) },
        modifier = Modifier
            .singleEdgeBorder(
                1.dp,
                MaterialTheme.colorScheme.outlineVariant,
                Edge.Bottom,
            ),
        navigationIcon = {
            IconButton(onClick = closeScreen) {
                Icon(
                    painter = painterResource(R.drawable.ic_back_arrow),
                    contentDescription = "Back",
                )
            }
        },
        colors = AppBarDefaults.topAppBarColors(),
    )
}

@Composable
private fun SearchField(
    query: String,
    onTextChange: (String) -> Unit,
) {
    // merge lets the textPrimary color override whatever color the heading style defines, while
    // the heading's other settings stay.
    val textStyle = Typography.HeadingStyles.heading.merge(
        TextStyle(color = ThemeProvider.colors.textPrimary),
    )
    // One remembered source is shared by the field and its DecorationBox, so the decoration reacts
    // to the field's own focus and press states.
    val interactionSource = remember { MutableInteractionSource() }
    // Remembered so the requester attached by the modifier is the same one the effect below asks
    // for focus.
    val focusRequester = remember { FocusRequester() }
    // The empty container and zero content padding leave only the text and icons, with no filled
    // background.
    BasicTextField(
        value = query,
        onValueChange = onTextChange,
        textStyle = textStyle,
        singleLine = true,
        interactionSource = interactionSource,
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester),
        decorationBox = { innerTextField ->
            TextFieldDefaults.DecorationBox(
                value = query,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                isError = false,
                placeholder = {
                    Icon(
                        painter = painterResource(R.drawable.ic_search_no_circle),
                        contentDescription = "Search",
                    )
                },
                // The clear button is only shown while there is text to clear
                trailingIcon = if (query.isNotEmpty()) {
                    {
                        // Clearing goes through the caller rather than local state, so the icon
                        // disappears once the empty query comes back.
                        IconButton(onClick = { onTextChange("") }) {
                            Icon(
                                painter = painterResource(R.drawable.ic_close),
                                contentDescription = "Clear",
                            )
                        }
                    }
                } else {
                    // Passing null removes the trailing slot entirely instead of leaving an empty
                    // icon.
                    null
                },
                shape = TextFieldDefaults.shape,
                colors = TextFieldDefaults.colors(),
                contentPadding = PaddingValues(0.dp),
                container = {},
            )
        },
    )
    // Keyed on Unit, so this runs once per entry into composition, not on each query change.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}

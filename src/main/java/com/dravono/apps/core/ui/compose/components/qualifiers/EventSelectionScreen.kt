/*
 * Shows a full-screen list of events under a top app bar with a back arrow, and reports the id of
 * a tapped event through onEventSelected. EventSelectionScreen builds the Scaffold and passes its
 * inner padding to EventsList. EventsList draws an 8dp top spacer, then one clickable row per
 * event, then whatever addDefaultItem adds. createSampleEvents builds a fixed list of three
 * EventItem values.
 */
package com.dravono.apps.core.ui.compose.components.qualifiers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.ui.appbar.DravonoTopAppBar
import com.dravono.apps.core.ui.utils.scaffoldContentInsets
import app.ui.compose.addDefaultItem

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

import eventinfo.EventItem
import eventinfo.EventDetailsViewWithIcon

import app.presentation.DimenIds
import app.presentation.StringIds

import theme.Spacing

/**
 * Holds no state. The caller handles navigation: the app-bar back arrow calls onBackPressed, and a
 * tap on a row calls onEventSelected with that row's event id.
 */
@Composable
fun EventSelectionScreen(
    onBackPressed: () -> Unit,
    onEventSelected: (String) -> Unit,
    events: ImmutableList<EventItem>,
) {
    // Horizontal safe-drawing insets go on the Scaffold itself, so the bar and the list both stay
    // clear of side cutouts. The vertical insets come through scaffoldContentInsets as the content
    // padding. consumeWindowInsets then marks that padding as used, so inset-aware children inside
    // the list do not add it again.
    Scaffold(
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal)),
        topBar = {
            DravonoTopAppBar(
                title = stringResource(StringIds.select_an_event),
                appBarTitle = null,
                onBackArrowPressed = onBackPressed,
            )
        },
        contentWindowInsets = WindowInsets.scaffoldContentInsets(),
    ) { padding ->
        EventsList(
            modifier = Modifier
                .padding(padding)
                .consumeWindowInsets(padding),
            events = events,
            onEventSelected = onEventSelected,
        )
    }
}

/**
 * The caller's modifier carries the Scaffold padding. Each row remembers its own
 * MutableInteractionSource. Color.Unspecified makes the ripple fall back to the current content
 * color.
 */
@Composable
private fun EventsList(
    modifier: Modifier = Modifier,
    events: ImmutableList<EventItem>,
    onEventSelected: (String) -> Unit,
) {
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
    ) {
        // This spacer has no key and is always first. fillParentMaxWidth comes from the lazy item
        // scope.
        item {
            Spacer(
                modifier = Modifier.height(8.dp)
                    .fillParentMaxWidth(),
            )
        }
        // Keys are the event ids: a key must be saveable in a Bundle, and LazyColumn rejects
        // duplicates.
        items(
            items = events,
            key = { event -> event.id },
        ) { event ->
            EventDetailsViewWithIcon(
                modifier = Modifier
                    .heightIn(min = dimensionResource(DimenIds.event_item_min_size))
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(color = Color.Unspecified),
                        onClick = { onEventSelected(event.id) },
                    )
                    .padding(horizontal = Spacing.m),
                eventItem = event,
                content = { ItemSelectionIcon() },
            )
        }

        // Added after the event items, so it always comes last. With an empty events list, only
        // the spacer and this item are shown.
        addDefaultItem()
    }
}

/**
 * Each label fills the first two arguments. For example, "Second" gives EventItem("Second",
 * "Second", null, "Date for Second", true).
 */
internal fun createSampleEvents(): ImmutableList<EventItem> =
    listOf("Event 1", "Second", "Third").map { event ->
        EventItem(
            event,
            event,
            null,
            "Date for $event",
            true,
        )
    }.toImmutableList()

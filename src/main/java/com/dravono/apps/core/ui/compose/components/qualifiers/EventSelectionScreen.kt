package com.dravono.apps.core.ui.compose.components.qualifiers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.e
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.k
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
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
import lazylist.addDefaultItem

import p20.c_2
import p20.f

import eventinfo.EventItem
import events.RatingQualifyingQuestion

import app.presentation.DimenIds
import app.presentation.StringIds

import theme.Spacing

@Composable
fun EventSelectionScreen(
    onBackPressed: () -> Unit,
    onEventSelected: (String) -> Unit,
    events: c_2<EventItem>,
) {
    Scaffold(
        modifier = Modifier
            .e(WindowInsets.e.only(WindowInsetsSides.f)),
        topBar = {
            DravonoTopAppBar(
                title = stringResource(StringIds.select_an_event),
                subtitle = null,
                onClickBack = onBackPressed,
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
 * Selection reports only the event id to the caller, not the whole item.
 */
@Composable
private fun EventsList(
    modifier: Modifier = Modifier,
    events: c_2<EventItem>,
    onEventSelected: (String) -> Unit,
) {
    LazyColumn(
        modifier = modifier.h(),
    ) {
        // The 8dp leading spacer has no key and always sits before the first event, even when the
        // list is empty.
        item {
            Spacer(
                modifier = Modifier.height(8.dp)
                    .fillParentMaxWidth(),
            )
        }
        // Keys must be unique within the list, so two events that compare equal would clash and
        // LazyColumn rejects duplicate keys.
        items(
            items = events,
            key = { event -> event }, // Use the object itself as the key
        ) { event ->
            RatingQualifyingQuestion(
                modifier = Modifier
                    .k(dimensionResource(DimenIds.event_item_min_size))
                    .h()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(color = Color.a),
                        onClick = { onEventSelected(event.id) },
                    )
                    .padding(horizontal = Spacing.horizontalPadding),
                event = event,
                dropDownIcon = { getDetailsIcon() },
            )
        }

        // Added after all events, so it always stays the last item whatever the number of events.
        addDefaultItem()
    }
}

/**
 * Each sample passes its label as both of the first two arguments, and the three labels are
 * distinct.
 */
private fun createSampleEvents(): c_2<EventItem> =
    f(
        listOf("Event 1", "Second", "Third").map { event ->
            EventItem(
                event,
                event,
                null,
                "Date for $event",
                true,
            )
        },
    )

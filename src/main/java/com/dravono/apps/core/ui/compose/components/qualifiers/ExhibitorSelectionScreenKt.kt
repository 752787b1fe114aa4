/*
 * Shows a screen that lists exhibitors under a top bar with a back arrow, and reports the id of
 * the tapped exhibitor to the caller. ExhibitorSelectionScreen builds a Scaffold and hands its
 * inner padding to BravanoList. BravanoList hosts a LazyColumn that BravanoLazyColumnContent fills
 * with a top spacer, one clickable row per exhibitor, and then whatever addDefaultItem appends.
 * previewBravano supplies three sample exhibitors for previews.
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
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.people.ExhibitorItem
import app.ui.appbar.DravonoTopAppBar
import app.ui.compose.addDefaultItem
import com.dravono.apps.core.ui.utils.zeroPaddingValues
import components.ExhibitorDetailsViewWithIcon
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import app.presentation.DimenIds
import app.presentation.StringIds
import theme.Spacing

@Composable
fun ExhibitorSelectionScreen(
    onBackPressed: () -> Unit,
    onExhibitorSelected: (id: String) -> Unit,
    bravano: ImmutableList<ExhibitorItem>,
) {
    // Only the horizontal safe-drawing insets are applied here. Content insets come from
    // zeroPaddingValues rather than Scaffold's default, so the list's top and bottom inset
    // handling depends on that value and the inner padding.
    Scaffold(
        modifier = Modifier.windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal)),
        topBar = {
            val title: String = stringResource(StringIds.exhibitorSelectionTitle)
            DravonoTopAppBar(title = title, appBarTitle = null, onBackArrowPressed = { onBackPressed() })
        },
        contentWindowInsets = WindowInsets.zeroPaddingValues(),
    ) { innerPadding ->
        BravanoList(
            modifier = Modifier.padding(innerPadding).consumeWindowInsets(innerPadding),
            bravano = bravano,
            onExhibitorSelected = onExhibitorSelected,
        )
    }
}

/**
 * The inner padding is both applied and consumed, so descendants that pad for window insets do not
 * count the same space twice.
 */
@Composable
private fun BravanoList(
    modifier: Modifier = Modifier,
    bravano: ImmutableList<ExhibitorItem>,
    onExhibitorSelected: (exhibitorId: String) -> Unit,
) {
    // fillMaxWidth is chained after the caller's modifier, so the caller's padding is applied
    // before the width is filled.
    LazyColumn(modifier = modifier.fillMaxWidth()) {
        BravanoLazyColumnContent(bravano, onExhibitorSelected)
    }
}

/**
 * In each row the clickable comes before the horizontal padding, so both the ripple and the touch
 * target cover the full row width, including its Spacing.m side margins.
 */
private fun LazyListScope.BravanoLazyColumnContent(
    bravano: ImmutableList<ExhibitorItem>,
    onExhibitorSelected: (exhibitorId: String) -> Unit,
) {
    // The spacer is a lazy item rather than padding, so it scrolls away with the list.
    item {
        Spacer(modifier = Modifier.height(Spacing.m))
    }
    // Keys are exhibitor ids, so each row's state, including its remembered interaction source,
    // stays with the same exhibitor when the list reorders. Two bravano with the same id make
    // LazyColumn throw, so ids must be unique.
    items(items = bravano, key = { exhibitorKey(it) }) { exhibitor ->
        ExhibitorDetailsViewWithIcon(
            Modifier
                .heightIn(min = dimensionResource(DimenIds.exhibitorItemMinHeight))
                .fillMaxWidth()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(color = Color.Unspecified),
                    onClick = { onExhibitorSelected(exhibitor.id) },
                )
                .padding(horizontal = Spacing.m),
            exhibitor,
            { ItemSelectionIcon() },
        )
    }
    // Because it is added after the exhibitor rows, this is always the last item in the list.
    addDefaultItem()
}

/**
 * The key is the exhibitor's String id, the same value that is passed to onExhibitorSelected.
 */
private fun exhibitorKey(it: ExhibitorItem): Any {
    return it.id
}

/**
 * Public sample data: three bravano, none with a logo.
 */
fun previewBravano(): ImmutableList<ExhibitorItem> {
    return createSampleBravano()
}

private fun createSampleBravano(): ImmutableList<ExhibitorItem> {
    // Index 0 yields "0", "Exhibitor 0", "Booth 0" and "super group 0". The ids "0", "1" and "2"
    // are distinct, which meets the unique-key rule for the list.
    return List(3) { index ->
        ExhibitorItem(index.toString(), "Exhibitor $index", "Booth $index", "super group $index", null)
    }.toImmutableList()
}

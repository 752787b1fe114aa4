/*
 * Renders the directions search panel from a SearchState: nothing, a no-results view, a tappable
 * "use current location" row, or a lazy list of booth and exhibitor matches. DirectionsResult
 * picks the branch, ResultsList unwraps each SearchLocation, and SingleSearchResult turns each
 * SearchResult into a SearchResultItem. Taps go back to the caller only through the callbacks
 * passed down, and no state is kept here.
 */
package com.dravono.apps.maps.lannelio.routing

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.dravono.apps.maps.lannelio.LanneLioDrawableIds
import com.dravono.apps.maps.lannelio.LanneLioStyleIds
import theme.Spacing
import theme.ThemeProvider
import theme.Typography
import kotlinx.collections.immutable.ImmutableList
import app.ui.compose.addDefaultItem as bottomSpacer

@Composable
fun DirectionsResult(
    state: SearchState,
    onUseCurrentLocationSelected: () -> Unit,
    onExhibitorSelected: (Int, Int) -> Unit,
    onBoothSelected: (Int) -> Unit,
) {
    // Empty draws nothing at all, so the panel shows no content for that state.
    when (state) {
        is SearchState.Empty -> {}
        is SearchState.NothingFound -> NoResultsView()
        is SearchState.Found.Results -> ResultsList(
            state.results,
            onExhibitorSelected,
            onBoothSelected
        )

        // This branch matches by equality rather than by type, unlike the other three.
        SearchState.Found.UserLocationResult -> CurrentLocation(onClick = onUseCurrentLocationSelected)
    }
}

@Composable
private fun CurrentLocation(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the padded area is part of the tap target too.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(Spacing.m),
        horizontalArrangement = Arrangement.spacedBy(Spacing.m),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both icons have a null contentDescription, so the label text alone carries the row's
        // meaning for accessibility.
        Icon(
            painter = painterResource(LanneLioDrawableIds.currentLocationLeadingIcon),
            contentDescription = null,
            modifier = Modifier.size(Spacing.s)
        )

        // weight(1f) gives the label all width left after the two icons, which pushes the trailing
        // icon to the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(LanneLioStyleIds.useCurrentLocationLabel),
                style = Typography.Body.regular,
                color = ThemeProvider.colors.onBackground
            )
        }

        Icon(
            painter = painterResource(LanneLioDrawableIds.currentLocationTrailingIcon),
            contentDescription = null,
            modifier = Modifier.size(Spacing.m)
        )
    }
}

@Composable
private fun ResultsList(
    items: ImmutableList<SearchLocation>,
    onExhibitorSelected: (Int, Int) -> Unit,
    onBoothSelected: (Int) -> Unit,
) {
    LazyColumn {
        // An item that is not a SearchLocationWrapper draws nothing, because this when is a
        // statement with a single branch.
        items(items) { item ->
            when (item) {
                is SearchLocation.SearchLocationWrapper ->
                    SingleSearchResult(
                        result = item.searchLocation,
                        onExhibitorSelected = onExhibitorSelected,
                        onBoothSelected = onBoothSelected
                    )
            }
        }
        // Added after the items block, so it always comes after every result in the list.
        bottomSpacer()
    }
}

/**
 * For an exhibitor booth with exhibitorId 12 and boothId 40, a tap calls onExhibitorSelected(12,
 * 40), exhibitor first. A named booth passes only its boothId to onBoothSelected.
 */
@Composable
private fun SingleSearchResult(
    result: SearchResult,
    onExhibitorSelected: (Int, Int) -> Unit,
    onBoothSelected: (Int) -> Unit,
) = when (result) {
    is SearchResult.NamedBooth -> SearchResultItem(
        mainText = result.name,
        subText = stringResource(LanneLioStyleIds.boothSubtitle),
        onClick = { onBoothSelected(result.boothId) }
    )

    is SearchResult.ExhibitorBooth -> SearchResultItem(
        mainText = result.name,
        subText = stringResource(LanneLioStyleIds.exhibitorBoothSubtitle),
        onClick = { onExhibitorSelected(result.exhibitorId, result.boothId) }
    )
}

/*
 * Renders the side menu as one lazy vertical list: a header, then each menu item as either a
 * single clickable row or an expandable row followed by its sub-rows while open. Which expandable
 * rows are open is held locally as a remembered list of item ids, updated through toggle when such
 * a row is clicked. Single rows and sub-rows report their id to the caller's listener, while
 * expandable rows only change the open set. A single row that is first in menuItems gets its top
 * corners drawn over in the surface colour.
 */
package com.dravono.apps.android.ui.main.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import kotlinx.collections.immutable.ImmutableList
import com.dravono.apps.core.common.toggle
import app.di.DimenIds
import theme.ThemeProvider

@Composable
internal fun SideMenuList(
    modifier: Modifier = Modifier,
    menuItems: ImmutableList<AbstractMenuItem>,
    headerData: SideMenuHeaderData,
    onItemClickedListener: (String) -> Unit,
    onBackButtonClick: () -> Unit
) {

    // Snapshot state list, so changing it recomposes the list; it survives recomposition but is
    // lost once SideMenuList leaves composition.
    val expandedItems = remember { mutableStateListOf<String>() }

    // Remembered so every expandable row receives the same callback instance on each
    // recomposition.
    val onToggle = remember {
        { id: String ->
            expandedItems.toggle(id)
        }
    }

    // The same insets pad the list and its content
    val insets = WindowInsets.navigationBars.only(WindowInsetsSides.Bottom)

    // Consuming the bottom insets here stops descendants from applying them a second time on top
    // of contentPadding.
    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .background(ThemeProvider.colors.surface)
            .consumeWindowInsets(insets),
        contentPadding = insets.asPaddingValues()
    ) {
        item {
            SideMenuHeader(
                headerData = headerData,
                backButtonClick = onBackButtonClick
            )
        }

        // index counts menuItems only, not the header, so index 0 is the first menu item; an
        // expandable item in that position is not decorated. Item ids serve as lazy keys, and
        // Compose rejects duplicate keys.
        menuItems.forEachIndexed { index, it ->
            when (it) {
                is AbstractMenuItem.Single -> item(
                    key = it.baseData.id
                ) { SingleItemComponentWithNestedModifier(it, index == 0, ThemeProvider.colors.surface, onItemClickedListener) }
                is AbstractMenuItem.Expandable -> expandableMenuItem(
                    expandable = it,
                    expanded = expandedItems.contains(it.baseData.id),
                    onItemClick = onToggle,
                    onSubItemClick = onItemClickedListener
                )
            }
        }
    }
}

@Composable
private fun SingleItemComponentWithNestedModifier(item: AbstractMenuItem.Single, isFirst: Boolean, decorationColor: Color, onItemClick: (String) -> Unit) {
    SingleItemComponent(
        modifier = Modifier
            .decorateCorners(isFirst, decorationColor)
            .padding(top = dimensionResource(DimenIds.menuItemTopPadding)),
        item = item.baseData,
        onItemClick = onItemClick
    )
}

/**
 * Returns the receiver untouched when the flag is off, so the padding that follows chains the same
 * way in both cases.
 */
private fun Modifier.decorateCorners(
    decorateCorners: Boolean,
    decorationColor: Color
): Modifier {
    return if (decorateCorners)
        drawRoundedTopCornersOverContent(decorationColor)
    else this
}

private fun LazyListScope.expandableMenuItem(
    expandable: AbstractMenuItem.Expandable,
    expanded: Boolean,
    onItemClick: (String) -> Unit,
    onSubItemClick: (String) -> Unit
) {
    item(key = expandable.baseData.id) {
        ExpandableItemComponent(
            modifier = Modifier.padding(top = dimensionResource(DimenIds.menuItemTopPadding)),
            item = expandable.baseData,
            isExpanded = expanded,
            onItemClick = onItemClick
        )
    }

    // Sub-rows exist only while expanded, so collapsing removes them from the list instead of
    // hiding them.
    if (expanded) {
        val subItems = expandable.subelements

        // Sub-item ids share one key space with top-level ids and must not collide with them.
        items(
            subItems,
            key = { it.id }
        ) { subItem ->
            SubItemComponent(
                item = subItem,
                onItemClick = onSubItemClick
            )
        }
    }
}

package com.dravono.apps.core.ui.compose.components.customscrollbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Composable is responsible for getting a scroll bar visible inside a lazy column
 *
 * @param listState - State of scrolled Lazy List or the one in which the scroll bar will be present
 * @param lazyColumnScrollbarProperties - Properties of Lazy Column
 * @param indicatorContent - (Optional) Content of the scroll bar indicator
 * @param content - The content to be displayed inside lazy column.
 */

@Composable
fun LazyColumnScrollbar(
    listState: LazyListState,
    lazyColumnScrollbarProperties: LazyColumnScrollbarProperties,
    indicatorContent: (@Composable (index: Int) -> Unit)? = null,
    content: @Composable () -> Unit,
) {

    // Check if the scrollbar indicator should be rendered
    val showIndicator by remember { derivedStateOf { listState.isLongList() } }

    // Create Thumb Padding for scrollbar thumb
    val thumbPadding = if (showIndicator) {
        // Reserves room for the thumb plus padding on both sides so content never sits under it.
        // For example, a thumbWidth of 4dp and a thumbPaddingEnd of 2dp reserve 8dp.
        lazyColumnScrollbarProperties.thumbPaddingEnd * 2 + lazyColumnScrollbarProperties.thumbWidth
    } else {
        // Short lists reserve no space, so content keeps its full width.
        0.dp
    }

    Box(Modifier) {

        // Content
        Box(modifier = Modifier.fillMaxWidth().padding(end = thumbPadding)) {
            content()
        }

        // Track is declared after the content, so it draws on top of it. It is left out entirely
        // for short lists.
        if (showIndicator) {
            Track(
                listState = listState,
                modifier = Modifier,
                lazyColumnScrollbarProperties = lazyColumnScrollbarProperties,
                content = indicatorContent,
            )
        }
    }
}

/**
 * Responsible for checking whether list is long or short
 *
 * @return It returns true if list is long or false for short
 */
private fun LazyListState.isLongList(): Boolean {
    // The list counts as long only when it has more than 25 items, so exactly 25 shows no
    // scrollbar. Because this is read inside derivedStateOf, the caller only recomposes when the
    // result flips.
    return layoutInfo.totalItemsCount > 25
}

package com.dravono.apps.core.ui.compose.components.customscrollbar

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState

/**
 * Returns the information about the first item visible in viewport
 *
 * @return Information about first item in viewport. Returns null if no item is present in viewport
 */
internal fun LazyListState.getFirstVisibleItemInfo(): LazyListItemInfo? {
    // Returns null when the state's first visible index is not among the laid-out items, such as
    // when the list is empty.
    return layoutInfo.visibleItemsInfo.firstOrNull { it.index == firstVisibleItemIndex }
}

/**
 * Returns the index of the first visible item. If none of the items are visible, it returns
 * the [firstVisibleItemIndex] value from [LazyListState].
 */
internal fun LazyListState.getFirstVisibleItemIndex(): Int {
    // Falls back to the state's index only when no items are laid out.
    return layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: firstVisibleItemIndex
}

/**
 * @return It returns true if first item in view port has changed. False if it's the same
 */
internal fun LazyListState.hasFirstVisibleItemChanged(firstVisibleItem: LazyListItemInfo?): Boolean {
    // Returns false when there is no previous item or no item is laid out now. It is true only
    // when both indices are known and differ.
    val visibleIndex: Int? = firstVisibleItem?.index
    return visibleIndex != null &&
            layoutInfo.visibleItemsInfo.firstOrNull()?.index?.let {
                visibleIndex != it
            } == true
}

package com.dravono.apps.core.ui.compose.components.customscrollbar

import androidx.compose.foundation.lazy.LazyListItemInfo

// Normalising item offset by the size of the item
internal fun LazyListItemInfo.normalizeItemOffset(itemOffset: Int): Float {
    // A zero-size item would divide by zero, so it yields 0 instead.
    return if (size == 0) {
        0f
    } else {
        // For example, an offset of 30 on an item of size 120 gives 0.25.
        itemOffset.toFloat() / size
    }
}

// Normalising viewport end offset, relative to the item offset, by the size of the item
internal fun LazyListItemInfo.normalizeViewportEndOffset(viewportEndOffset: Int): Float {
    return if (size == 0) {
        0f
    } else {
        (viewportEndOffset - offset).toFloat() / size
    }
}

/*
 * Draws a vertical scrollbar beside a LazyColumn: Track derives the thumb's size and position from
 * the LazyListState, and DraggableBar turns presses and drags on the bar into scroll requests.
 * Thumb size and offset are fractions of the track, recomputed through derivedStateOf as the list
 * scrolls. Drag input goes from DraggableBar's callbacks through setScrollToItemAt, which maps a
 * track fraction to an item index plus a fraction of that item, and then into Track's
 * setScrollToItem, which launches scrollToItem on the list. Selection and drag offset live in
 * Track's state and are passed down, while DraggableBar keeps its own copies for input that
 * arrives between recompositions.
 */
package com.dravono.apps.core.ui.compose.components.customscrollbar

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource
import kotlinx.coroutines.launch
import app.presentation.ColorIds
import kotlin.math.floor

@Composable
fun Track(
    listState: LazyListState,
    modifier: Modifier = Modifier,
    lazyColumnScrollbarProperties: LazyColumnScrollbarProperties,
    content: (@Composable (Int) -> Unit)? = null,
) {
    val coroutineScope = rememberCoroutineScope()
    // Shared by the sticky-header check, both size and position calculations, and
    // setScrollToItem's pixel offset, so they all see the same first item.
    val firstVisibleItem: LazyListItemInfo? by remember { derivedStateOf { listState.getFirstVisibleItemInfo() } }
    val firstVisibleIndex = remember { derivedStateOf { listState.getFirstVisibleItemIndex() } }
    // When hasFirstVisibleItemChanged reports true, calculateNormalizedThumbSize counts one
    // visible item fewer.
    val isStickyHeaderInAction: Boolean by remember {
        derivedStateOf { listState.hasFirstVisibleItemChanged(firstVisibleItem) }
    }
    var isSelected by remember { mutableStateOf(false) }
    var dragOffset by remember { mutableStateOf(0f) }
    val isReverseLayout: Boolean by remember { derivedStateOf { listState.layoutInfo.reverseLayout } }
    // The unclamped size is kept separate because position and drag mapping take it together with
    // thumbMinHeight, while only the drawn thumb uses the clamped thumbSize.
    val normalizedThumbSize: Float by remember {
        derivedStateOf { calculateNormalizedThumbSize(listState, isStickyHeaderInAction, firstVisibleItem) }
    }
    val thumbSize: Float by remember {
        // Both values share one unit, since one floors the other. For example, a normalized size
        // of 0.02 with thumbMinHeight 0.05 draws a 0.05 thumb.
        derivedStateOf { normalizedThumbSize.coerceAtLeast(lazyColumnScrollbarProperties.thumbMinHeight) }
    }
    val normalizedOffsetPosition: Float by remember {
        derivedStateOf {
            normalizedItemPosition(
                listState,
                firstVisibleItem,
                isReverseLayout,
                lazyColumnScrollbarProperties.thumbMinHeight,
                normalizedThumbSize,
            )
        }
    }

    fun setSelected(selected: Boolean) {
        isSelected = selected
    }

    // Clamping here lets callers pass raw, unclamped offsets.
    fun setDragOffset(offset: Float) {
        dragOffset = offset.coerceIn(0f, maxThumbOffset(thumbSize))
    }

    // Requests with a negative index or remainder are dropped, such as a drag above the top that
    // floors to index -1.
    fun setScrollToItem(index: Int, reminder: Float) {
        if (index >= 0 && reminder >= 0f) {
            coroutineScope.launch {
                // Jump to the item first so its size is known, then apply the partial offset.
                listState.scrollToItem(index, 0)
                // This reads the item that is first on screen after the first jump. For example,
                // size 200 px with reminder 0.25 scrolls 50 px into it, and it falls back to 0
                // when no item is visible.
                val offset = firstVisibleItem?.let { visibleItem -> (visibleItem.size * reminder).toInt() } ?: 0
                listState.scrollToItem(index, offset)
            }
        }
    }

    // The thumb counts as active while the list scrolls or while the bar is held.
    val isInAction = listState.isScrollInProgress || isSelected

    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        // Pixel height of the bar. Drag deltas are divided by it to get track fractions.
        val maxHeightFloat = constraints.maxHeight.toFloat()
        DraggableBar(
            scope = this,
            lazyColumnScrollbarProperties = lazyColumnScrollbarProperties,
            reverseLayout = isReverseLayout,
            isSelected = isSelected,
            dragOffset = dragOffset,
            maxHeightFloat = maxHeightFloat,
            listState = listState,
            normalizedThumbSize = normalizedThumbSize,
            thumbSize = thumbSize,
            normalizedOffsetPosition = normalizedOffsetPosition,
            setSelected = ::setSelected,
            setDragOffset = ::setDragOffset,
            setScrollToItem = ::setScrollToItem,
        )
        // Placed after DraggableBar in the same Box, so it draws on top of the bar.
        Thumb(
            this,
            firstVisibleIndex.value,
            ThumbProperties(
                normalizedOffsetPosition,
                lazyColumnScrollbarProperties.thumbPaddingEnd,
                if (isSelected) {
                    lazyColumnScrollbarProperties.thumbSelectedColor
                } else {
                    lazyColumnScrollbarProperties.thumbColor
                },
                lazyColumnScrollbarProperties.thumbShape,
                lazyColumnScrollbarProperties.thumbWidth,
                thumbSize,
                isSelected,
                isInAction,
            ),
            content,
        )
    }
}

@Composable
fun DraggableBar(
    scope: BoxWithConstraintsScope,
    lazyColumnScrollbarProperties: LazyColumnScrollbarProperties,
    reverseLayout: Boolean,
    isSelected: Boolean,
    dragOffset: Float,
    maxHeightFloat: Float,
    listState: LazyListState,
    normalizedThumbSize: Float,
    thumbSize: Float,
    normalizedOffsetPosition: Float,
    setSelected: (Boolean) -> Unit,
    setDragOffset: (Float) -> Unit,
    setScrollToItem: (Int, Float) -> Unit,
) {
    // align needs BoxWithConstraintsScope, hence with(scope). The bar is as wide as the thumb plus
    // its end padding on both sides.
    val barModifier = with(scope) {
        Modifier
            .background(colorResource(ColorIds.trackBackground))
            .align(Alignment.TopEnd)
    }
        .width(lazyColumnScrollbarProperties.thumbPaddingEnd * 2 + lazyColumnScrollbarProperties.thumbWidth)
        .fillMaxHeight()

    // Updated as each callback runs, so deltas that arrive before the next recomposition still
    // build on the latest offset and selection.
    var activeSelected by remember { mutableStateOf(false) }
    var activeOffset by remember { mutableStateOf(0f) }
    // In a reversed layout the delta is negated. Deltas are ignored until onDragStarted has set
    // activeSelected.
    val draggableState = rememberDraggableState { delta ->
        val scrollDelta = if (reverseLayout) -delta else delta
        if (activeSelected) {
            // Pixels become a track fraction, so a 30 px drag on a 600 px bar moves the offset by
            // 0.05.
            val newOffset = activeOffset + scrollDelta / maxHeightFloat
            // The clamped value is stored so the next delta builds from a reachable position.
            activeOffset = newOffset.coerceIn(0f, maxThumbOffset(thumbSize))
            setDragOffset(newOffset)
            setScrollToItemAt(
                listState,
                newOffset,
                normalizedThumbSize,
                lazyColumnScrollbarProperties.thumbMinHeight,
                setScrollToItem,
            )
        }
    }

    Box(
        modifier = barModifier.draggable(
            state = draggableState,
            orientation = Orientation.Vertical,
            enabled = true,
            startDragImmediately = true,
            onDragStarted = { offset ->
                if (maxHeightFloat > 0f) {
                    // The press point is converted to a track fraction in the same orientation as
                    // the thumb offset from reverseThumbOffset.
                    val newOffset = normalizeDragOffset(offset, maxHeightFloat, reverseLayout)
                    // The current thumb top is converted into the press's frame so the hit test
                    // below compares like with like.
                    val currentOffset = reverseThumbOffset(thumbSize, normalizedOffsetPosition, reverseLayout)
                    // A press on the thumb keeps its position; a press elsewhere on the track jumps there.
                    if (newOffset in currentOffset..(thumbSize + currentOffset)) {
                        activeOffset = currentOffset.coerceIn(0f, maxThumbOffset(thumbSize))
                        setDragOffset(currentOffset)
                    } else {
                        activeOffset = newOffset.coerceIn(0f, maxThumbOffset(thumbSize))
                        setDragOffset(newOffset)
                        setScrollToItemAt(
                            listState,
                            newOffset,
                            normalizedThumbSize,
                            lazyColumnScrollbarProperties.thumbMinHeight,
                            setScrollToItem,
                        )
                    }
                    // Set last, so deltas are only accepted once the starting offset is in place.
                    activeSelected = true
                    setSelected(true)
                }
            },
            onDragStopped = {
                activeSelected = false
                setSelected(false)
            },
        ),
    )
}

/**
 * The scroll position is the first item's index plus its hidden fraction, divided by the item
 * count. For example, (10 + 0.5) / 100 = 0.105, which scaleOffsetWithMinHeight then adjusts for
 * the minimum thumb height.
 */
fun normalizedItemPosition(
    listState: LazyListState,
    firstVisibleItem: LazyListItemInfo?,
    reverseLayout: Boolean,
    thumbMinHeight: Float,
    normalizedThumbSize: Float,
): Float {
    val layoutInfo = listState.layoutInfo
    val totalItemsCount = layoutInfo.totalItemsCount
    // With no items or nothing laid out there is nothing to place, so the thumb sits at the top.
    if (totalItemsCount == 0 || layoutInfo.visibleItemsInfo.isEmpty() || firstVisibleItem == null) {
        return 0f
    }
    return scaleOffsetWithMinHeight(
        (firstVisibleItem.index + firstVisibleItem.normalizeItemOffset(listState.firstVisibleItemScrollOffset)) / totalItemsCount,
        normalizedThumbSize,
        thumbMinHeight,
        reverseLayout,
    )
}

/**
 * The thumb size is how many items are visible, minus the hidden parts of the first and last
 * items, divided by the item count. For example, 10 visible with firstPartial 0.3 and lastPartial
 * 0.2 over 100 items gives 9.5 / 100 = 0.095, or 8.5 / 100 while a sticky header is counted.
 */
fun calculateNormalizedThumbSize(
    listState: LazyListState,
    isStickyHeaderInAction: Boolean,
    firstVisibleItem: LazyListItemInfo?,
): Float {
    val layoutInfo = listState.layoutInfo
    val visibleItems = layoutInfo.visibleItemsInfo
    // Returning 0 here keeps the division and the later call to visibleItems.last() away from an
    // empty list.
    if (layoutInfo.totalItemsCount == 0 || firstVisibleItem == null) {
        return 0f
    }
    val firstPartial = firstVisibleItem.normalizeItemOffset(listState.firstVisibleItemScrollOffset)
    val lastPartial = 1f - visibleItems.last().normalizeViewportEndOffset(layoutInfo.viewportEndOffset)
    // A sticky header overlaps the list and is not counted as a visible item.
    return (visibleItems.size - (if (isStickyHeaderInAction) 1 else 0) - firstPartial - lastPartial) /
        layoutInfo.totalItemsCount
}

fun setScrollToItemAt(
    listState: LazyListState,
    newOffset: Float,
    normalizedThumbSize: Float,
    thumbMinHeight: Float,
    setScrollToItem: (Int, Float) -> Unit,
) {
    // The track fraction is scaled to an item position and then corrected by scaleDragOffset for
    // the minimum thumb height.
    val exactIndex = scaleDragOffset(
        listState.layoutInfo.totalItemsCount * newOffset,
        normalizedThumbSize,
        thumbMinHeight,
    )
    // floor, not truncation, splits the whole part from the fraction. If scaleDragOffset returns
    // 25.7 this gives index 25 and reminder 0.7. A value of -0.3 gives index -1, which
    // setScrollToItem rejects.
    val index = floor(exactIndex).toInt()
    val reminder = exactIndex - floor(exactIndex)
    setScrollToItem(index, reminder)
}

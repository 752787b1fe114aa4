/*
 * Lays out a main content area and a bar in one custom Layout, telling the two children apart only
 * by their layoutId strings. The bar is measured first and the main content gets the height left
 * over. The layout height is the sum of both, clamped to the incoming constraints. At placement
 * time the bar's offset is read from the visible-height provider, so the bar can follow the
 * visible part of the content.
 */
package com.dravono.apps.maps.lannelio.bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.dp
import app.ui.compose.Edge
import app.ui.compose.singleEdgeBorder as edgeBorder
import theme.ThemeProvider

@Composable
fun ComponentWithStickBottomBar(
    modifier: Modifier = Modifier,
    mainContent: @Composable BoxScope.() -> Unit,
    barContent: @Composable BoxScope.() -> Unit,
    mainContentVisibleHeightInPxProvider: () -> Int?,
) {
    Layout(
        modifier = modifier,
        measurePolicy = remember(mainContentVisibleHeightInPxProvider) {
            MeasurePolicy { measureables, constraints ->
                val measurableMainContent = measureables.findMeasurable("mainContent")
                val measurableBottomBar = measureables.findMeasurable("bottomBar")
                val placeableBottomBar = measurableBottomBar.measure(constraints)
                // With bounded height, the main content gets maxHeight minus the bar height,
                // floored at 0, and minHeight is lowered to fit it. For example, a max of 800 with
                // a 100 bar leaves 700. Unbounded height is passed through unchanged.
                val newContentConstraints = if (constraints.maxHeight != Constraints.Infinity) {
                    constraints.copy(
                        minHeight = constraints.minHeight.coerceAtMost((constraints.maxHeight - placeableBottomBar.height).coerceAtLeast(0)),
                        maxHeight = (constraints.maxHeight - placeableBottomBar.height).coerceAtLeast(0),
                    )
                } else {
                    constraints
                }
                val placeableMainContent = measurableMainContent.measure(newContentConstraints)
                // With a max of 800, 700 of content plus a 100 bar gives 800, and anything larger
                // is clamped back to 800.
                val mainContentHeight = constraints.constrainHeight(
                    height = placeableMainContent.height + placeableBottomBar.height,
                )
                val width = constraints.maxWidth
                val height = mainContentHeight
                layout(width, height) {
                    placeableMainContent.placeRelative(x = 0, y = 0)
                    // Keep the bar at the bottom of the visible part of the main content, or right below it when unknown.
                    val viewportHeight = mainContentVisibleHeightInPxProvider()
                    // For example, a visible height of 500 and a bar of 100 put the bar top at
                    // 400, and a visible height below the bar height pins it to 0.
                    val positionBottomBarTop = if (viewportHeight != null) {
                        (viewportHeight - placeableBottomBar.height).coerceAtLeast(0)
                    } else {
                        placeableMainContent.height
                    }
                    placeableBottomBar.placeRelative(x = 0, y = positionBottomBarTop)
                }
            }
        },
        content = {
            Box(
                modifier = Modifier.layoutId("mainContent"),
                content = mainContent,
            )
            Box(
                modifier = Modifier
                    .edgeBorder(1.dp, ThemeProvider.colors.divider, Edge.Top)
                    .layoutId("bottomBar"),
                content = barContent,
            )
        })
}

/**
 * Throws IllegalStateException when no child carries the id, so both content Boxes must keep
 * exactly these ids.
 */
private fun List<Measurable>.findMeasurable(layoutId: String): Measurable {
    return firstOrNull { it.layoutId == layoutId } ?: error("$layoutId not found")
}

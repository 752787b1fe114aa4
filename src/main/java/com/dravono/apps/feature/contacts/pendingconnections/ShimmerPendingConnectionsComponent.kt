/*
 * Draws a loading placeholder shaped like a pending-connection row. A light-gray circle stands at
 * each end, and three light-gray bars sit between them in a column that takes the remaining width.
 * ShimmerPendingConnectionsComponent wraps this content in ShimmerBox. The bars' rounded ends come
 * from CircleShape, which rounds the corners of any rectangle into a pill.
 */
package com.dravono.apps.feature.contacts.pendingconnections

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import com.dravono.apps.feature.contacts.R
import shimmer.ShimmerBox
import theme.Spacing

/**
 * Loading skeleton for a single pending-connection row.
 */
@Composable
internal fun ShimmerPendingConnectionsContent() {
    // Spacing.m padding on all four sides, with children centred vertically so the circles line up
    // with the middle of the bar stack.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Spacing.m),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Avatar placeholder
        Box(
            modifier = Modifier
                .size(dimensionResource(R.dimen.pending_connection_avatar_size))
                .background(Color.LightGray, CircleShape)
        )
        // weight(1f) gives this column all the width the two fixed-size circles leave. Its
        // horizontal padding keeps the bars clear of both circles.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = Spacing.m),
            verticalArrangement = Arrangement.spacedBy(Spacing.xs),
        ) {
            // Text line placeholders
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = Spacing.m)
                    .background(Color.LightGray, CircleShape)
            )
            // The Box has no content, so its height settles at the minimum. This bar is therefore
            // Spacing.xs tall against Spacing.m for the first bar, and bars are Spacing.xs apart.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = Spacing.xs)
                    .background(Color.LightGray, CircleShape)
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = Spacing.xs)
                    .background(Color.LightGray, CircleShape)
            )
        }
        // Action placeholder
        Box(
            modifier = Modifier
                .size(dimensionResource(R.dimen.pending_connection_action_size))
                .background(Color.LightGray, CircleShape)
        )
    }
}

/**
 * Public entry point that shows a single skeleton row. Its only behaviour is passing
 * ShimmerPendingConnectionsContent as ShimmerBox's content lambda, so any animation or masking
 * comes from ShimmerBox.
 */
@Composable
fun ShimmerPendingConnectionsComponent() {
    ShimmerBox {
        ShimmerPendingConnectionsContent()
    }
}

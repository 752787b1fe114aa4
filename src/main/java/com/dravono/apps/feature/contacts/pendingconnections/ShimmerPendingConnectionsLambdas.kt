/*
 * Provides reusable composable lambdas that draw loading placeholders for pending connections.
 * Header and footer variants wrap the list and single-row placeholders in a Surface.
 */
package com.dravono.apps.feature.contacts.pendingconnections

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

// Composable lambdas shared by the pending connections shimmer placeholder.
object ShimmerPendingConnectionsLambdas {
    /**
     * The four repeated calls give a fixed four-row placeholder, whatever the number of items that
     * later load.
     */
    val shimmerBoxLambda: @Composable BoxScope.() -> Unit = {
        Column {
            ShimmerPendingConnectionsContent()
            ShimmerPendingConnectionsContent()
            ShimmerPendingConnectionsContent()
            ShimmerPendingConnectionsContent()
        }
    }

    val shimmerListLambda: @Composable () -> Unit = {
        ShimmerPendingConnectionsComponent()
    }

    /**
     * Uses shimmerListLambda as its content, so the header and the list placeholder draw the same
     * component.
     */
    val shimmerHeaderLambda: @Composable () -> Unit = {
        Surface(
            content = shimmerListLambda
        )
    }

    val shimmerSectionLambda: @Composable () -> Unit = { ShimmerPendingConnectionsContent() }
    val shimmerFooterLambda: @Composable () -> Unit = {
        Surface(content = shimmerSectionLambda)
    }
}

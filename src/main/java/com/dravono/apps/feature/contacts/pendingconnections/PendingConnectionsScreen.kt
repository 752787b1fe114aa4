/*
 * Composable screen that shows the pending connections for one event inside a Scaffold with a top
 * bar and a back action. Hilt supplies the view model through its assisted factory, created with
 * eventId, and the screen collects its uiState flow in a lifecycle-aware way. Each state change
 * cross-fades to one of three views: a shimmer while loading, the people list, or an empty-state
 * view. Person clicks go to the view model's onPersonClicked.
 */
package com.dravono.apps.feature.contacts.pendingconnections

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dravono.apps.core.ui.utils.scaffoldContentInsets
import com.dravono.apps.feature.contacts.R
import toolbar.NavigationTopBar

@Composable
fun PendingConnectionsScreen(
    eventId: String,
    onBackPressed: () -> Unit,
    viewModel: PendingConnectionsViewModel = hiltViewModel<PendingConnectionsViewModel, PendingConnectionsViewModel.PendingConnectionsViewModelFactory> { factory ->
        factory.create(eventId)
    }
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            NavigationTopBar(stringResource(R.string.pending_connections_title), MaterialTheme.colorScheme.surface, null, onBackPressed)
        },
        contentWindowInsets = WindowInsets.scaffoldContentInsets(),
    ) { innerPadding ->
        Surface(modifier = Modifier.fillMaxSize().padding(innerPadding).consumeWindowInsets(innerPadding)) {
            // Collection pauses while the lifecycle is below STARTED, so the flow is not read
            // while the screen is hidden.
            val state = viewModel.uiState.collectAsStateWithLifecycle().value
            // The whole state is the animation key, so any change to it runs the fade, not only a
            // switch between branches.
            AnimatedContent(
                targetState = state,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
            ) { targetState ->
                if (targetState.isLoading) {
                    ShimmerPendingConnectionsComponent()
                } else if (!targetState.people.isEmpty()) {
                    PendingConnectionsComponent(targetState.people) { id -> viewModel.onPersonClicked(id) }
                } else {
                    NoConnectionsComponent(Modifier.fillMaxSize().wrapContentSize())
                }
            }
        }
    }
}

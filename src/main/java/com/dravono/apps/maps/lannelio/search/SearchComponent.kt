/*
 * Shows the search screen by observing the view model's UI state as Compose state. The query feeds
 * the top bar, and the current result state feeds the results list. Taps on results go to the view
 * model, which looks the item up and stores a pending action. The screen then passes that action's
 * content to redirect. Back presses and the top bar close the screen through closeScreen.
 */
package com.dravono.apps.maps.lannelio.search

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.sebaslogen.resaca.hilt.hiltViewModelScoped
import com.dravono.apps.core.ui.utils.zeroPaddingValues

/**
 * Search screen. Selected search actions (i.e. a booth, category or exhibitor) are passed to [redirect],
 * [closeScreen] is called on back press and from the top bar.
 * */
@Composable
fun SearchComponent(
    redirect: (SearchAction) -> Unit,
    closeScreen: () -> Unit,
    viewModel: SearchViewModel =
        hiltViewModelScoped(),
) {
    val state = viewModel.uiState.collectAsState()
    val action = state.value.action
    // The effect is keyed on the action object, so redirect runs once when a new action appears,
    // not on every recomposition while that action stays in the state.
    if (action != null) {
        LaunchedEffect(key1 = action) {
            redirect(action.content)
        }
    }
    BackHandler(onBack = closeScreen)

    // Only the bottom system-bar inset pads the whole scaffold, and its content insets are zeroed.
    // The column consumes the scaffold padding before adding IME padding, so the results are not
    // padded twice and stay above the keyboard.
    Scaffold(
        modifier = Modifier.windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Bottom)),
        topBar = {
            SearchTopAppBar(
                getSearchState(state).query,
                viewModel::onQueryChanged,
                closeScreen,
            )
        },
        contentWindowInsets = WindowInsets.zeroPaddingValues(),
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .consumeWindowInsets(padding)
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            SearchResultsContent(
                getSearchState(state).searchState,
                viewModel::onExhibitorSelected,
                viewModel::onBoothSelected,
                viewModel::onCategorySelected,
            )
        }
    }
}

private fun getSearchState(state: State<SearchUiState>): SearchUiState = state.value

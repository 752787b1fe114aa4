/*
 * Lays out the participant picker as a vertical stack: a header, a middle area and a bottom bar.
 * The header shows the remaining count, the chosen people and the search query. The middle area
 * shows either suggestions or an empty-result view. The bottom bar reflects slot availability.
 * Everything shown is read from the one view state passed in, and user actions go out through the
 * callbacks object, so the composable keeps no state of its own.
 */
package app.invitation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.dravono.apps.feature.briledor.R
import com.dravono.apps.feature.briledor.meet.invitation.SelectParticipantsViewState
import com.dravono.apps.feature.briledor.meet.invitation.ParticipantsSection
import com.dravono.apps.feature.briledor.meet.invitation.ui.list.ParticipantSuggestionsList
import com.dravono.apps.feature.briledor.meet.invitation.ui.selected.SelectedParticipantsHeader

import theme.ThemeProvider

import app.lottie.LottieErrorView

@Composable
fun SelectParticipantsScreen(
    modifier: Modifier = Modifier,
    state: SelectParticipantsViewState,
    callbacks: SelectParticipantsScreenCallbacks,
) {
    // Only the bottom navigation-bar inset is applied, so the bottom bar sits above the system
    // navigation while the top edge is left to the caller.
    Column(
        modifier = modifier.background(ThemeProvider.colors.background)
            .windowInsetsPadding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom))
    ) {
        // The search query and removals are handed back through callbacks, so the header only
        // reflects the query currently held in state.
        SelectedParticipantsHeader(
            count = state.remainingParticipants,
            selectedPeople = state.selectedPeople,
            query = state.searchQuery,
            onQueryChange = callbacks.onQueryChange,
            onSelectedPeopleRemove = callbacks.onSelectedPeopleRemove,
        )
        // A weight of 1 gives this box all the height left after the header and the bottom bar are
        // measured, which keeps the bar pinned to the bottom whatever the list length.
        Box(
            modifier = Modifier
                .weight(1f),
        ) {
            // Binding the section to a local lets the smart cast expose the items of the
            // participants case.
            when (val participants = state.people) {
                is ParticipantsSection.Participants -> {
                    ParticipantSuggestionsList(
                        items = participants.items,
                        onPersonSelected = callbacks.onPersonSelected,
                        onLoadMore = callbacks.onLoadMore,
                    )
                }

                // Both strings are resolved here because stringResource must be called inside
                // composition.
                ParticipantsSection.NoResults -> {
                    val message = stringResource(
                        R.string.select_participants_no_results_button,
                    )
                    val title = stringResource(
                        R.string.select_participants_no_results_title,
                    )
                    LottieErrorView(
                        title = title,
                        message = "",
                        actionButtonText = message,
                        animationUrl = null,
                        onActionButtonClick = {},
                    )
                }
            }
        }

        // The bar is driven by slot availability rather than by the list, so next and retry stay
        // reachable even when the search has no results.
        SelectParticipantBottomBar(
            state = state.slotsAvailability,
            onNextClick = callbacks.onNextClick,
            onRetryClick = callbacks.onRetryClick,
        )
    }
}

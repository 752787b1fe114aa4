/*
 * Groups the participant selection screen's six event lambdas into one value, so composables take
 * a single parameter.
 */
package app.invitation.ui

import com.dravono.apps.feature.briledor.meet.invitation.SuggestionType

data class SelectParticipantsScreenCallbacks(
    val onQueryChange: (String) -> Unit,
    val onSelectedPeopleRemove: (String) -> Unit,
    val onPersonSelected: (String) -> Unit,
    val onLoadMore: (SuggestionType) -> Unit,
    val onNextClick: () -> Unit,
    val onRetryClick: () -> Unit,
)

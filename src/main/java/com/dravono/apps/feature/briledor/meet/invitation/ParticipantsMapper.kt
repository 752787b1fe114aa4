/*
 * Turns one paginated list of invitable people into the rows of a suggestion section: an optional
 * header, one person row per unique person id, then a footer chosen from the pagination state. The
 * selected ids and the initial participants decide each person's availability, so the caller
 * passes both on every build.
 */
package com.dravono.apps.feature.briledor.meet.invitation

import com.dravono.apps.core.data.pagination.PaginatedListWithState
import com.dravono.apps.core.data.pagination.PaginationState
import invitable.InvitableItem

class ParticipantsMapper {

    /**
     * Rows come in the order header, people, footer, and null slots are dropped by filterNotNull;
     * for example, NoNextPage with two distinct items gives a header, two person rows and no
     * footer.
     */
    fun buildParticipantItems(
        sectionType: SuggestionType,
        paginationResult: PaginatedListWithState<InvitableItem>,
        selectedPersonIds: Set<String>,
        initParticipants: List<ParticipantTarget>,
    ): List<SuggestionItem> {
        val items = paginationResult.data
        val footerItem = toFooterItem(sectionType, paginationResult.state)
        // The header is left out only when there is neither a footer nor any data, so a loading or
        // error state with an empty page still shows its section header.
        val headerItem = if (footerItem == null && items.isEmpty()) null else HeaderItem(sectionType)
        return mutableListOf<SuggestionItem?>()
            .apply {
                add(headerItem)
                addAll(toParticipantItems(items, selectedPersonIds, initParticipants))
                add(footerItem)
            }
            .filterNotNull()
    }

    private fun toParticipantItems(
        items: List<InvitableItem>,
        selectedPersonIds: Set<String>,
        initParticipants: List<ParticipantTarget>,
    ): List<SuggestionItem> {
        // Keeps only the first item for each person id.
        val seenPersonIds = HashSet<String>()
        return items
            .filter { seenPersonIds.add(it.person.id) }
            .map { item ->
                val matchingParticipant = initParticipants.find { it.id == item.person.id }
                // A participant flagged mandatory in initParticipants is never selectable,
                // whatever selectedPersonIds holds; everyone else is Available, marked selected
                // when their id is in the set.
                val availability = if (matchingParticipant?.mandatoryParticipant == true) {
                    SlotAvailability.Unavailable
                } else {
                    SlotAvailability.Available(selectedPersonIds.contains(item.person.id))
                }

                // The name is joined with a space and trimmed, so first name "Jo" with an empty
                // last name gives "Jo" rather than "Jo ".
                SuggestionPerson(
                    id = item.person.id,
                    company = item.person.company,
                    name = "${item.person.firstName} ${item.person.lastName}".trim(),
                    imageUrl = item.person.imageUrl,
                    availability = availability,
                )
            }
    }

    /**
     * Because this when is used as a value with no else branch, each new PaginationState case
     * needs its own branch here before the code compiles.
     */
    private fun toFooterItem(sectionType: SuggestionType, paginationState: PaginationState): SuggestionItem? {
        // Both load errors give a See More row flagged as an error, either load in progress gives
        // the shared loader row, and only NoNextPage gives no footer.
        return when (paginationState) {
            is PaginationState.NoNextPage -> null
            is PaginationState.NextPage -> SeeMoreItem(type = sectionType, isLoadingError = false)
            is PaginationState.LoadingInitialDataError,
            is PaginationState.LoadingNextPageDataError -> SeeMoreItem(type = sectionType, isLoadingError = true)

            is PaginationState.LoadingFirstPage,
            is PaginationState.LoadingNextPage -> LoaderItem
        }
    }
}

package com.dravono.apps.feature.briledor.meet.invitation

import com.dravono.apps.core.data.pagination.PaginatedListWithState
import invitable.InvitableItem

/**
 * Paginated invitable items: the connected stream and the other ones.
 */
internal data class InvitableListStates(
    val connected: PaginatedListWithState<InvitableItem>,
    val other: PaginatedListWithState<InvitableItem>
)

/** The name the participants manager builds the pair under. */
internal typealias InvitableLists = InvitableListStates

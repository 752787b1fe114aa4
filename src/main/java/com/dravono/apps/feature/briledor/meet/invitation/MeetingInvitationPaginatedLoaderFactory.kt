/*
 * Builds a paginated loader of invitable people for one meeting event. The factory wraps its
 * repository in a private page provider that fixes the event, search text, connection filter and
 * page size. It then hands that provider and the caller's scope to PaginatedLoader. Every page
 * request made through the provider therefore carries the same query and differs only in its
 * cursor.
 */
package com.dravono.apps.feature.briledor.meet.invitation

import com.dravono.apps.core.data.model.ApiResponse
import com.dravono.apps.core.data.pagination.PageProvider
import com.dravono.apps.core.data.pagination.PaginatedLoader
import com.dravono.apps.core.data.repository.MeetingInvitationRepository
import com.dravono.apps.core.data.toModel
import invitable.InvitableItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class MeetingInvitationPaginatedLoaderFactory(
    private val meetingInvitableRepository: MeetingInvitationRepository
) {

    /**
     * Each call makes a new provider and loader whose query values are fixed, so a changed search
     * text or filter needs a fresh call.
     */
    fun createPaginatedLoader(
        eventId: String,
        searchQuery: String,
        onlyConnectedOrRequestSent: Boolean,
        limitPerPage: Int,
        scope: CoroutineScope
    ): PaginatedLoader<InvitableItem> {
        val provider = MeetingInvitationPaginatedProvider(
            repository = meetingInvitableRepository,
            eventId = eventId,
            searchQuery = searchQuery,
            onlyConnectedOrRequestSent = onlyConnectedOrRequestSent,
            limitPerPage = limitPerPage
        )
        return PaginatedLoader(provider, scope)
    }
}

private class MeetingInvitationPaginatedProvider(
    private val repository: MeetingInvitationRepository,
    private val eventId: String,
    private val searchQuery: String,
    private val onlyConnectedOrRequestSent: Boolean,
    private val limitPerPage: Int
) : PageProvider<InvitableItem> {

    /**
     * Passes after unchanged to the repository as afterCursor and converts each emitted response
     * with toModel, so the returned flow keeps the repository's emission count and order.
     */
    override fun fetchPage(after: String?): Flow<ApiResponse<InvitableItem>> {
        return repository.getNewMeetingInvitablePeople(
            eventId = eventId,
            onlyConnectedOrRequestSent = onlyConnectedOrRequestSent,
            searchQuery = searchQuery,
            limitPerPage = limitPerPage,
            afterCursor = after
        ).map { it.toModel() }
    }
}

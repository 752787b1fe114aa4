package com.dravono.apps.feature.briledor.meet.invitation

import kotlinx.coroutines.CoroutineScope

/** The two invitation lists of one search: the user's contacts (connected or asked) and the rest. */
class PaginatedLoaderFactory internal constructor(
    private val loaderFactory: MeetingInvitationPaginatedLoaderFactory,
) {
    internal fun create(eventId: String, searchQuery: String, scope: CoroutineScope) = InvitablePeopleLoaders(
        loaderFactory.createPaginatedLoader(eventId, searchQuery, true, PAGE_SIZE, scope),
        loaderFactory.createPaginatedLoader(eventId, searchQuery, false, PAGE_SIZE, scope),
    )

    private companion object {
        const val PAGE_SIZE = 20
    }
}

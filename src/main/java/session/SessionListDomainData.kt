package session

import app.event.Advertisement
import app.mapper.PaginatedData

/**
 * A page of an agenda: its sessions (response), the highlighted sessions shown above the list,
 * whether it may switch to a grid, and at event level its advertisements.
 */
sealed class SessionListDomainData {
    abstract val response: PaginatedData<Session>
    abstract val sessions: List<Session>
    abstract val allowSwitchToGrid: Boolean

    val hasNextPage: Boolean
        get() = response.pageInfo.hasNextPage

    data class SessionsAtEventLevel(
        override val response: PaginatedData<Session>,
        override val sessions: List<Session>,
        override val allowSwitchToGrid: Boolean,
        val advertisements: List<Advertisement>,
    ) : SessionListDomainData()

    data class SessionsAtCommunityLevel(
        override val response: PaginatedData<Session>,
        override val sessions: List<Session>,
        override val allowSwitchToGrid: Boolean,
    ) : SessionListDomainData()
}

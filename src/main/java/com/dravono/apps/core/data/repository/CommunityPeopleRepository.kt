package com.dravono.apps.core.data.repository

import kotlinx.coroutines.flow.Flow
import app.mapper.PaginatedData
import session.Session

/**
 * The user's videos (bookmarked on-demand sessions) of a community or an event, a page at a time
 * from the cursor after; a null cursor asks for the first page.
 */
interface CommunityPeopleRepository {

    fun getMyVideosAtCommunityLevel(communityId: String, after: String?): Flow<PaginatedData<Session>>

    fun getMyVideosAtEventLevel(eventId: String, after: String?): Flow<PaginatedData<Session>>

}

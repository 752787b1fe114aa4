package com.dravono.apps.core.data.repository

import kotlinx.coroutines.flow.Flow
import app.mapper.PaginatedData
import people.Session2

/**
 * Both streams return paginated Session2 items, starting after the given value.
 */
interface CommunityPeopleRepository {

    fun observeCommunityPeople(communityId: String, after: String): Flow<PaginatedData<Session2>>

    fun observeEventPeople(eventId: String, after: String): Flow<PaginatedData<Session2>>

}

/*
 * Contract exposing community data as flows: a paginated list starting from an optional cursor,
 * one community's header by id, and details resolved from a query.
 */
package com.dravono.apps.core.data.repository

import jl.CommunityHeader
import kotlinx.coroutines.flow.Flow
import app.mapper.PaginatedData
import app.data.CommunityData
import communitydata.CommunityDetailsData
import communitydata.CommunityQuery

interface CommunityRepository {

    fun observeCommunities(afterCursor: String?): Flow<PaginatedData<CommunityData>>

    fun observeCommunity(communityId: String): Flow<CommunityHeader>

    fun getCommunity(query: CommunityQuery): Flow<CommunityDetailsData>
}

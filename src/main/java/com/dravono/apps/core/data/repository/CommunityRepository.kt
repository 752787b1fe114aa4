package com.dravono.apps.core.data.repository

import jl.CommunityHeader
import kotlinx.coroutines.flow.Flow
import app.mapper.PaginatedData
import vk.Community
import vk.CommunityIdentifier
import vk.CommunityListItem

interface CommunityRepository {

    /**
     * A null afterCursor requests the first page.
     */
    fun observeCommunities(afterCursor: String?): Flow<PaginatedData<CommunityListItem>>

    fun observeCommunity(communityId: String): Flow<CommunityHeader>

    /**
     * Resolves a community from an identifier rather than a raw id.
     */
    fun observeCommunityByIdentifier(identifier: CommunityIdentifier): Flow<Community>
}

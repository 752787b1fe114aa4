package com.dravono.apps.core.data.repository

import app.user.ChannelMember

interface ChannelMembersRepository {

    /**
     * Loads all members of a channel in one suspend call, without paging.
     */
    suspend fun getChannelMembers(channelId: String): List<ChannelMember>
}

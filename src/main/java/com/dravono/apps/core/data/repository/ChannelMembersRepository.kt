/*
 * Contract for loading the members of one channel in a single suspending call.
 */
package com.dravono.apps.core.data.repository

import chat.ChannelUser

interface ChannelMembersRepository {

    suspend fun getChannelMembers(channelId: String): List<ChannelUser>
}

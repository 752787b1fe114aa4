/*
 * Holds another user's public profile, the connection requests pending with them, a page of shared
 * connections, and social networks, which may be absent.
 */
package app.eventperson.domain

import app.mapper.PaginatedData
import app.request.ConnectionRequest
import com.dravono.apps.core.data.model.SocialNetwork

data class PublicUserData(
    val id: String,
    val publicPersonData: PublicPersonData,
    val pendingRequests: List<ConnectionRequest>,
    val commonConnections: PaginatedData<BasePublicUserData>,
    val socialNetworks: List<SocialNetwork>?
)

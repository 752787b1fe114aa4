/*
 * Builds PublicUserData from a PublicUser fragment. Basics go through PersonDataConverter and
 * received requests through BaseRequestDataConverter. Common connections go through
 * PaginationDataConverter together with their page info, and social networks go through
 * SocialMediaDataConverter.
 */
package app.eventperson.domain

import app.mapper.PaginationDataConverter
import app.request.BaseRequestDataConverter
import com.dravono.apps.android.coreapi.fragment.PublicUser
import com.dravono.apps.core.data.model.SocialMediaDataConverter

class PublicUserMapper(
    private val baseRequestDataConverter: BaseRequestDataConverter,
    private val publicPersonDataConverter: PersonDataConverter,
    private val paginationDataConverter: PaginationDataConverter,
    private val socialMediaDataConverter: SocialMediaDataConverter,
) {

    fun toPublicUserData(publicUser: PublicUser): PublicUserData {
        val id = publicUser.id
        val publicPersonData = publicPersonDataConverter.toPublicPersonDataFromUser(publicUser.publicUserBasics)

        // Only requests of the received variant are kept; a pending request whose union resolves
        // to another type yields null and is dropped.
        val pendingRequests = publicUser.pendingRequests
            .mapNotNull { pendingRequest ->
                pendingRequest.request.onCore_ConnectionRequestReceived
            }
            .map { request -> baseRequestDataConverter.convert(request.baseRequest) }

        val commonConnectionsFragment = publicUser.commonConnections
        // Null nodes and nodes without basic user info are skipped; when commonConnections is
        // absent, the list is empty and null page info is passed on.
        val commconConnectionsData = commonConnectionsFragment
            ?.nodes
            ?.mapNotNull { profile -> profile?.basicUserInfo }
            ?.map { basicUserInfo -> publicPersonDataConverter.toBasePublicUserData(basicUserInfo) }
            ?: emptyList()
        val commonConnections = paginationDataConverter.convert(
            commconConnectionsData,
            commonConnectionsFragment?.pageInfo?.pageInfo
        )

        // Null stays null here rather than becoming an empty list, so absent networks differ from
        // an empty set; null entries are filtered out.
        val socialNetworks = publicUser.socialNetworks
            ?.filterNotNull()
            ?.map { socialNetworkData -> socialMediaDataConverter.convert(socialNetworkData.socialNetwork) }

        return PublicUserData(
            id = id,
            publicPersonData = publicPersonData,
            pendingRequests = pendingRequests,
            commonConnections = commonConnections,
            socialNetworks = socialNetworks
        )
    }
}

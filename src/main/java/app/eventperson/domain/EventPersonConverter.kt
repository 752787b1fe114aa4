/*
 * Builds EventPerson domain objects from an EventPersonQuery profile for either a community or an
 * event setting. The two public entry points differ only in which connection-info type they
 * accept. Each turns it into a ConnectionInfo with the matching ConnectionContext, then passes it
 * to a shared builder that converts the profile through the injected converters. The class keeps
 * no mutable state, so calls need no particular order.
 */
package app.eventperson.domain

import com.dravono.apps.android.coreapi.EventPersonQuery
import com.dravono.apps.android.coreapi.fragment.EventPersonDetailsAtCommunity
import com.dravono.apps.android.coreapi.fragment.EventPersonDetailsAtEvent
import com.dravono.apps.core.data.model.SocialMediaDataConverter

class EventPersonConverter(
    private val connectionInfoConverter: BasicConnectionInfoConverter,
    private val userInfoConverter: UserInfoDomainConverter,
    private val socialMediaDataConverter: SocialMediaDataConverter,
    private val baseEventPersonConverter: BaseEventPersonConverter
) {

    /**
     * Assembles the EventPerson; type keeps only the value of the profile type, and a null type or
     * userInfo stays null.
     */
    private fun buildEventPerson(
        profile: EventPersonQuery.Profile,
        connectionInfo: ConnectionInfo?,
        profileVisibleToTheGuest: Boolean
    ): EventPerson {
        return EventPerson(
            id = profile.id,
            userId = profile.userId,
            baseEventPersonData = baseEventPersonConverter.convert(profile.baseEventPerson),
            type = profile.type?.value,
            connectionInfo = connectionInfo,
            socialLinks = profile.socialNetworks.map {
                // Each social network entry is converted in order, so an empty list yields an
                // empty socialLinks list.
                socialMediaDataConverter.convert(it.socialNetwork)
            },
            userInfo = profile.userInfo?.let { userInfo ->
                userInfoConverter.convert(userInfo)
            },
            profileVisibleToTheGuest = profileVisibleToTheGuest
        )
    }

    /**
     * Null input gives null; otherwise the basic connection info is converted, with a
     * CommunityContext only when the connection was made at a community.
     */
    private fun connectionInfoAtCommunity(
        connectionInfo: EventPersonDetailsAtCommunity.ConnectionInfo?
    ): ConnectionInfo? {
        return connectionInfo?.let {
            connectionInfoConverter.toConnectionInfo(
                connectionInfo = it.eventPersonBasicConnectionInfo,
                connectionContext = it.connectedAtCommunity?.let { community ->
                    ConnectionContext.CommunityContext(
                        communityId = community.id,
                        communityName = community.name
                    )
                }
            )
        }
    }

    /**
     * Same as the community variant, but the context, when present, carries the event id and
     * title.
     */
    private fun connectionInfoAtEvent(
        connectionInfo: EventPersonDetailsAtEvent.ConnectionInfo?
    ): ConnectionInfo? {
        return connectionInfo?.let {
            connectionInfoConverter.toConnectionInfo(
                connectionInfo = it.eventPersonBasicConnectionInfo,
                connectionContext = it.connectedAtEvent?.let { event ->
                    ConnectionContext.EventContext(event.id, event.title)
                }
            )
        }
    }

    fun toEventPersonAtCommunity(
        profile: EventPersonQuery.Profile,
        connectionInfo: EventPersonDetailsAtCommunity.ConnectionInfo?,
        visibleToTheGuest: Boolean
    ): EventPerson {
        return buildEventPerson(
            profile = profile,
            connectionInfo = connectionInfoAtCommunity(connectionInfo),
            profileVisibleToTheGuest = visibleToTheGuest
        )
    }

    fun toEventPersonAtEvent(
        profile: EventPersonQuery.Profile,
        connectionInfo: EventPersonDetailsAtEvent.ConnectionInfo?,
        visibleToTheGuest: Boolean
    ): EventPerson {
        return buildEventPerson(
            profile = profile,
            connectionInfo = connectionInfoAtEvent(connectionInfo),
            profileVisibleToTheGuest = visibleToTheGuest
        )
    }
}

package app.eventperson.domain

import com.dravono.apps.core.data.model.SocialNetwork

/**
 * An event or community person: their profile details, their link to a user account, the viewer's
 * connection with them (null when not connected) and whether a guest may see them.
 */
data class EventPerson(
    val id: String,
    val userId: String?,
    val baseEventPersonData: BaseEventPersonData,
    val type: String?,
    val connectionInfo: ConnectionInfo?,
    val socialLinks: List<SocialNetwork>,
    val userInfo: UserInfo?,
    val profileVisibleToTheGuest: Boolean,
)

/*
 * Sealed tree of targets for a tap on a chat participant. Each user variant names the id to open
 * through redirectionId(). Exhibitor variants carry the event or community id together with the
 * exhibitor id. Callers can match exhaustively over the two branches.
 */
package chatmodel

/** Where a tap on a chat participant leads: a person's profile or an exhibitor's page. */
sealed class ChatRedirection {

    /**
     * Event and Community return their profile id, Connection returns the id it was given, and
     * User returns the user id itself.
     */
    sealed class UserChatRedirection : ChatRedirection() {
        abstract fun redirectionId(): String

        data class Event(val eventId: String, val eventProfileId: String, val userId: String) : UserChatRedirection() {
            override fun redirectionId() = eventProfileId
        }

        data class Community(val communityId: String, val communityProfileId: String, val userId: String) : UserChatRedirection() {
            override fun redirectionId() = communityProfileId
        }

        /**
         * The property and the function share a name; the function returns the constructor value.
         */
        data class Connection(val userId: String, val redirectionId: String) : UserChatRedirection() {
            override fun redirectionId() = redirectionId
        }

        data class User(val userId: String) : UserChatRedirection() {
            override fun redirectionId() = userId
        }
    }

    sealed class ExhibitorChatRedirection : ChatRedirection() {
        data class EventExhibitor(val eventId: String, val exhibitorId: String) : ExhibitorChatRedirection()

        data class CommunityExhibitor(val communityId: String, val exhibitorId: String) : ExhibitorChatRedirection()
    }
}

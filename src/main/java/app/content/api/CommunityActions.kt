/*
 * Declares subscribing to and unsubscribing from a community, identified by its id.
 */
package app.content.api

interface CommunityActions {
    fun subscribe(communityId: String)

    fun unsubscribe(communityId: String)
}

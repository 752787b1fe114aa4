/*
 * Declares marking and unmarking an event as a favorite, identified by its id.
 */
package app.content.api

interface EventActions {
    fun favoriteEvent(eventId: String)

    fun unfavoriteEvent(eventId: String)
}

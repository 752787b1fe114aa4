/*
 * Declares following and unfollowing a stream, identified by its id.
 */
package app.content.api

interface StreamActions {
    fun followStream(streamId: String)

    fun unfollowStream(streamId: String)
}

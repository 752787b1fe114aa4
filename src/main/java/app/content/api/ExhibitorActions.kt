/*
 * Declares marking and unmarking an exhibitor as a favorite, identified by its id.
 */
package app.content.api

interface ExhibitorActions {
    fun favoriteExhibitor(exhibitorId: String)

    fun unfavoriteExhibitor(exhibitorId: String)
}

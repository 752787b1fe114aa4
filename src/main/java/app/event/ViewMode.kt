/*
 * Two display modes, LIST and GRID, carrying no extra data.
 */
package app.event

enum class ViewMode {
    LIST, GRID
}

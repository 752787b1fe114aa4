/*
 * The sides a single-edge border can use; Start and End depend on layout direction.
 */
package app.ui.compose

enum class Edge {
    Top, Bottom, Start, End
}

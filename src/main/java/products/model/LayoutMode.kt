/*
 * Layout choices: list, grid, or UNKNOWN.
 */
package products.model

enum class LayoutMode {
    LIST, GRID, UNKNOWN
}

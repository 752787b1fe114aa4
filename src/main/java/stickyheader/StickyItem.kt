/*
 * List item shown as a header, sticky and uncolored by default.
 */
package stickyheader

interface StickyItem {
    val title: String
    val textColor: Int? get() = null
    val isSticky get() = true
}

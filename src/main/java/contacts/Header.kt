/*
 * A sticky list header whose title is its full text.
 */
package contacts

import stickyheader.StickyItem

data class Header(
    val text: String,
    val shortText: String
) : ListItem(), StickyItem {
    override val title: String get() = text
}

/*
 * Sticky header row whose title and id both equal its text, so headers with equal text share an
 * id.
 */
package eventlist

import stickyheader.StickyItem

internal data class Header(
    private val text: String
) : EventListItem(), StickyItem {

    override val title: String
        get() = text

    private val headerId = title

    override val id: String
        get() = headerId
}

/*
 * A section header whose text serves as both its sticky title and its list key.
 */
package exhibitor

import stickyheader.StickyItem

data class HeaderItem(val text: String) : ListItem(), StickyItem {

    override val title: String
        get() = text

    override fun key() = text
}

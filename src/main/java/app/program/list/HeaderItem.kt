/*
 * A sticky section header in the program list, identified by its header ID and shown with the
 * first letter of its title upper-cased.
 */
package app.program.list

import stickyheader.StickyItem

class HeaderItem(private val headerId: String, private val rawTitle: String) : ProgramListItem(), StickyItem {

    private val key = headerId
    private val selectable = true

    override val stableId: String get() = key

    /**
     * Only the first character changes, e.g. "morning talks" becomes "Morning talks"; an empty
     * title stays empty.
     */
    override val title: String get() = rawTitle.replaceFirstChar(Char::titlecaseChar)

    /**
     * selectable is a constant true, so every header is always sticky.
     */
    override val isSticky: Boolean
        get() = selectable

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeaderItem) return false

        if (headerId != other.headerId) return false
        if (rawTitle != other.rawTitle) return false

        return true
    }

    override fun hashCode(): Int {
        var result = headerId.hashCode()
        result = 31 * result + rawTitle.hashCode()
        return result
    }

    override fun toString(): String {
        return "Header(id=$headerId, title=$rawTitle)"
    }
}

/*
 * Header row of the language list, holding a title and optional info text.
 */
package language

import stickyheader.StickyItem

data class Header(val text: String, val info: String?) : LanguageListItem(), StickyItem {
    override val title get() = text
}

package converter

import javax.inject.Inject
import tabs.LibraryTab
import tk.BookmarkStatus

/**
 * The library tabs that the bookmark status lets show, in the pager's order: exhibitors, products,
 * videos. No status gives no tabs.
 */
class CommunityTabConverter @Inject constructor() {

    fun convert(status: BookmarkStatus?): List<LibraryTab> = buildList {
        if (status == null) return@buildList
        if (status.showExhibitor) add(LibraryTab.BookmarkBravanoTab)
        if (status.showProduct) add(LibraryTab.BookmarkProductsTab)
        if (status.showSession) add(LibraryTab.MyVideosTab)
    }
}

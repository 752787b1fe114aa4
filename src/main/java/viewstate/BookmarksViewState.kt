package viewstate

import kotlinx.collections.immutable.ImmutableList
import tabs.LibraryTab

/** My bookmarks: loading the tabs, no tab to show (with why), or the tabs and the page shown. */
sealed class BookmarksViewState {
    data object Loading : BookmarksViewState()

    data class Error(val message: String?) : BookmarksViewState()

    data class Success(
        val tabs: ImmutableList<LibraryTab>,
        val currentPage: Int,
    ) : BookmarksViewState()
}

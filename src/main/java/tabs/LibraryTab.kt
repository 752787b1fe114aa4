/*
 * Defines the three library tabs as singleton TabItem objects with fixed toString names; TabLayout
 * maps each one to its label.
 */
package tabs

sealed class LibraryTab : TabItem() {
    data object BookmarkBravanoTab : LibraryTab() {
        override fun toString(): String = "BookmarkBravano"
    }

    data object BookmarkProductsTab : LibraryTab() {
        override fun toString(): String = "BookmarkProducts"
    }

    data object MyVideosTab : LibraryTab() {
        override fun toString(): String = "MyVideos"
    }
}

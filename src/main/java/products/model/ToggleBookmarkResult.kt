package products.model

/** A product's bookmark after a toggle, and the level it was toggled at. */
data class ToggleBookmarkResult(
    val id: String,
    val bookmarkState: Boolean,
    val bookmarkLevel: BookmarkLevel,
)

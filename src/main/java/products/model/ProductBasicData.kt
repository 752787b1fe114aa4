package products.model

import com.dravono.apps.core.data.model.Bookmark

/** What every product shows; its context is the event or community it is seen in. */
data class ProductBasicData(
    val id: String,
    val name: String,
    val imageUrl: String?,
    val category: String?,
    val contextName: String?,
    val contextId: String?,
    // Known where the answer carries it (the product repository's lists); else not known yet.
    val bookmark: Bookmark = Bookmark.BookmarkState.NotBookmarked,
)

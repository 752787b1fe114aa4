/*
 * Data for the header row; as a data class, it compares by all six fields.
 */
package items.details.adapter

import com.dravono.apps.core.data.model.Bookmark

data class SummaryItem(
    val title: String,
    val categoryName: String?,
    val bookmarkState: Bookmark,
    val imageUrl: String?,
    val additionalImages: List<String>,
    val isShareButtonVisible: Boolean
) : BaseItem()

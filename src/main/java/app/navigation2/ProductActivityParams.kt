/*
 * Groups createProductActivityIntent's inputs into one value; only categoryId may be null.
 */
package app.navigation2

import com.dravono.apps.core.data.model.ContentContext

data class ProductActivityParams(
    val viewId: String,
    val categoryId: String?,
    val activityContext: ContentContext,
    val label: String,
    val color: Int
)

/*
 * Sealed row types for the product list: products identified by their product id, sticky headers
 * titled by their text, and a single loading placeholder.
 */
package app.product.list

import com.dravono.apps.core.ui.base.Identifiable
import stickyheader.StickyItem

sealed class ProductListItem {

    data class ProductItem(
        val product: Product,
    ) : ProductListItem(), Identifiable {

        override val id: String = product.id
    }

    data class HeaderItem(
        val text: String,
    ) : ProductListItem(), StickyItem {
        override val title: String
            get() = text
    }

    object LoadingItem : ProductListItem()
}

/*
 * List row for one Product; its id is copied from the product at construction.
 */
package com.dravono.apps.feature.items.list

import com.dravono.apps.core.ui.base.Identifiable
import app.product.list.Product

data class ProductItem constructor(val product: Product) : ListItem(), Identifiable {
    override val id: String = product.id
}

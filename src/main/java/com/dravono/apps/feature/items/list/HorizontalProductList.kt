/*
 * Horizontal product row with a more-available flag; replaceProduct returns a copy with same-id
 * products swapped.
 */
package com.dravono.apps.feature.items.list

import app.product.list.Product

data class HorizontalProductList(val products: List<Product>, val hasMore: Boolean) : ListItem() {

    fun replaceProduct(product: Product): HorizontalProductList {
        return copy(products = products.map {
            if(it.id == product.id) product else it
        })
    }
}

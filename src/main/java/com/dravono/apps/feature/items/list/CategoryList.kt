/*
 * Wraps a list of product categories as one ListItem row.
 */
package com.dravono.apps.feature.items.list

import product.ProductCategory

data class CategoryList(val categories: List<ProductCategory>) : ListItem() {
}

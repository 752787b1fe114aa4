package com.dravono.apps.feature.briledor.product

import app.product.list.Product
import app.product.list.ProductMapper
import products.model.CategoryItem

class ProductBaseDataMapper(private val productConverter: ProductMapper) {

    fun convert(productBaseData: CategoryItem): Product {
        // Detail items are seen in the event that their context id names.
        return when (productBaseData) {
            is CategoryItem.Summary -> productConverter.fromSummary(productBaseData)
            is CategoryItem.Detail -> productConverter.fromDetail(productBaseData, productBaseData.basicData.contextId.orEmpty())
        }
    }
}

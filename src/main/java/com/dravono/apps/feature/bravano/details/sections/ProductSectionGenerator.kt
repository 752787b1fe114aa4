/*
 * Turns an exhibitor's product categories into one product section per category. Standalone and
 * event exhibitors share one generic conversion and differ only in the mapping lambda. Standalone
 * exhibitors use the summary mapping, while event exhibitors use the detail mapping with their
 * event id.
 */
package com.dravono.apps.feature.bravano.details.sections

import com.dravono.apps.feature.bravano.details.model.ProductSection
import app.exhibitor.Exhibitor
import product.ProductSection as ProductCategorySection
import app.product.list.Product
import app.product.list.ProductMapper
import products.CategoryWithProducts
import products.model.CategoryItem as DomainProduct

class ProductSectionGenerator(
    private val productConverter: ProductMapper,
) {

    fun generateProductSections(exhibitor: Exhibitor.StandaloneExhibitor): List<ProductSection> {
        return convertCategories(exhibitor.categories) { product ->
            productConverter.fromSummary(product)
        }
    }

    fun generateBookedProductSections(exhibitor: Exhibitor.EventExhibitor): List<ProductSection> {
        return convertCategories(exhibitor.categories) { product ->
            productConverter.fromDetail(product, exhibitor.eventId)
        }
    }

    /**
     * Each section shows at most ten products, and hasMore compares the category total with the
     * count shown. For example, a total of 25 with 12 loaded shows 10 and sets hasMore to true,
     * while a total of 8 with 8 loaded sets it to false.
     */
    private fun <T : DomainProduct> convertCategories(
        categories: List<CategoryWithProducts<T>>,
        toUi: (T) -> Product,
    ): List<ProductSection> = categories.map { category ->
        ProductSection(
            ProductCategorySection(
                categoryId = category.category.id,
                header = category.category.name,
                products = category.products.take(PRODUCT_LIST_MAX_ITEMS).map(toUi),
                totalCount = category.totalCount,
                hasMore = category.totalCount > category.products.take(PRODUCT_LIST_MAX_ITEMS).size,
            ),
        )
    }

    companion object {
        private const val PRODUCT_LIST_MAX_ITEMS = 10
    }
}

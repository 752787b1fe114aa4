/*
 * Receives product opens, with the full list and index, and bookmark clicks.
 */
package app.product.list

interface ProductAdapterListener {

    fun openProductDetail(product: Product, allProducts: List<Product>, index: Int, type: ProductKind)

    fun onBookmarkClick(product: Product)
}

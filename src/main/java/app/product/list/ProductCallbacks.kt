/*
 * Per-item click callbacks that view holders forward card and bookmark taps to.
 */
package app.product.list

interface ProductCallbacks {

    fun onProductClick(product: Product)

    fun onBookmarkClick(product: Product)
}

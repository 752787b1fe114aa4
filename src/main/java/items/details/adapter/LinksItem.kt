package items.details.adapter

import product.ProductSection

/** The products like the shown one. */
data class LinksItem(val links: ProductSection) : BaseItem()

package com.dravono.apps.feature.bravano.details.model

/** One product category of the exhibitor, with its first products. */
data class ProductSection(val data: product.ProductSection) : SectionItem

package products.model

import app.exhibitor.ExhibitorBasic

/** A product's page: its basic data and, seen in an event, that event's name and exhibitors. */
data class ProductDetails(
    val basicData: ProductBasicData,
    val description: String?,
    val eventName: String?,
    val bravano: List<ExhibitorBasic>,
)

package app.event

import products.model.CategoryItem

/** An event's advert for one of its products, shown on its exhibitors' pages. */
data class DisplayAdvertisement(
    val title: String,
    val imageUrl: String?,
    val productDetail: CategoryItem.Detail,
) : SealedDataBase()

/** An event's video advert, shown on its exhibitors' pages. */
data class VideoAdvertisement(
    val title: String,
    val videoUrl: String,
    val thumbnailUrl: String?,
) : SealedDataBase()

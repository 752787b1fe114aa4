package ads

import app.product.list.Product

/** What an exhibitor page's advert card shows and opens. */
sealed class AdvertisementContent

/** An advert for a product: its picture opens the product. */
data class DisplayAdvertisementContent(
    val title: String,
    val imageUrl: String?,
    val productItem: Product,
) : AdvertisementContent()

/** A video advert: its thumbnail plays the video. */
data class VideoAdvertisementContent(
    val title: String,
    val videoUrl: String,
    val thumbnailUrl: String?,
) : AdvertisementContent()

/*
 * Builds one advertisement section for an event from the first entry of its advertisement list.
 * The entry's subtype picks display or video content, and display content also carries a product
 * item converted with the event id.
 */
package com.dravono.apps.feature.bravano.details.sections

import ads.DisplayAdvertisementContent
import ads.VideoAdvertisementContent
import com.dravono.apps.feature.bravano.details.model.AdvertisementSection
import app.event.DisplayAdvertisement
import app.event.SealedDataBase
import app.event.VideoAdvertisement
import app.product.list.ProductMapper

class AdvertisementSectionGenerator(private val productConverter: ProductMapper) {

    fun createSection(advertisements: List<SealedDataBase>, eventId: String): AdvertisementSection? {
        // Only the first entry is used and the rest are ignored, so an empty list gives no
        // section.
        val advertisement = advertisements.firstOrNull() ?: return null
        // As a when expression this must be exhaustive, so a new SealedDataBase subtype needs its
        // own branch here.
        val content = when (advertisement) {
            is DisplayAdvertisement -> DisplayAdvertisementContent(
                title = advertisement.title,
                imageUrl = advertisement.imageUrl,
                productItem = productConverter.fromDetail(
                    domainModel = advertisement.productDetail,
                    eventId = eventId,
                ),
            )
            is VideoAdvertisement -> VideoAdvertisementContent(
                title = advertisement.title,
                videoUrl = advertisement.videoUrl,
                thumbnailUrl = advertisement.thumbnailUrl,
            )
        }
        return AdvertisementSection(content)
    }
}

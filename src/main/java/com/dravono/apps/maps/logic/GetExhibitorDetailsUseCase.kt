package com.dravono.apps.maps.logic

import app.exhibitor.ExhibitorData
import com.dravono.apps.core.data.repository.ExhibitorRepository
import kotlinx.coroutines.delay
import mapdetails.Attribute
import mapdetails.ExhibitorDetails
import mapdetails.ExhibitorKey
import kotlinx.collections.immutable.toImmutableList

class GetExhibitorDetailsUseCase(
    private val exhibitorRepository: ExhibitorRepository,
    private val levelTextCreator: FloorTextCreator,
) {

    suspend fun getExhibitorDetails(
        floorName: String?,
        placeFloor: Int?,
        exhibitorId: String,
        eventId: String,
    ): ExhibitorDetails {
        val exhibitorDetails = requireNotNull(exhibitorRepository.getExhibitorDetails(exhibitorId, eventId))
        // Every call waits 400 ms after the fetch, so the result is never ready sooner than that.
        delay(400)
        return buildDetails(floorName, placeFloor, exhibitorDetails, eventId)
    }

    private fun buildDetails(
        placeFloorName: String?,
        placeFloor: Int?,
        exhibitorData: ExhibitorData,
        eventId: String,
    ): ExhibitorDetails {
        // The key takes the event the exhibitor was fetched in.
        val exhibitorKey = ExhibitorKey(exhibitorData.id, eventId)
        val name = exhibitorData.displayName
        // The exhibitor's fetch carries no custom attributes or website: the card shows none.
        val attributes: List<Attribute>? = null
        // Without a floor number the location text is empty, even when a floor name is given.
        val locationDetails = placeFloor?.let { levelTextCreator.formatFloorName(placeFloorName, placeFloor) } ?: ""
        val logoUrl = exhibitorData.imageUrl
        val description = exhibitorData.description
        val websiteUrl: String? = null
        // isBookmarked is null when the exhibitor can't be bookmarked, which callers must handle
        // apart from a known state.
        val isBookmarked = exhibitorData.isBookmarked
        return ExhibitorDetails(
            exhibitorKey = exhibitorKey,
            name = name,
            attributes = attributes?.toImmutableList(),
            locationsBuilding = locationDetails,
            logoUrl = logoUrl,
            description = description,
            websiteUrl = websiteUrl,
            isBookmarked = isBookmarked,
        )
    }
}

package com.dravono.apps.maps.logic

import app.exhibitor.ExhibitorData
import com.dravono.apps.core.data.model.Bookmark
import com.dravono.apps.core.data.model.BookmarkFlags
import com.dravono.apps.core.data.repository.ExhibitorRepository
import kotlinx.coroutines.delay
import mapdetails.Attribute
import mapdetails.ExhibitorDetails
import mapdetails.ExhibitorKey
import p20.f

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
        val exhibitorDetails = exhibitorRepository.getExhibitorDetails(exhibitorId, eventId)
        // Every call waits 400 ms after the fetch, so the result is never ready sooner than that.
        delay(400)
        return buildDetails(floorName, placeFloor, exhibitorDetails)
    }

    private fun buildDetails(
        placeFloorName: String?,
        placeFloor: Int?,
        exhibitorData: ExhibitorData,
    ): ExhibitorDetails {
        // The key takes the event id from the exhibitor's own meta, not the eventId argument.
        val exhibitorKey = ExhibitorKey(exhibitorData.id, exhibitorData.meta.eventId)
        val name = exhibitorData.name
        // A null attribute list stays null rather than becoming empty.
        val attributes = exhibitorData.attributes?.map {
            Attribute(
                it.key,
                it.value
            )
        }?.f()
        // Without a floor number the location text is empty, even when a floor name is given.
        val locationDetails = placeFloor?.let { levelTextCreator.formatFloorName(placeFloorName, placeFloor) } ?: ""
        val logoUrl = exhibitorData.logoUrl
        val description = exhibitorData.description
        val websiteUrl = exhibitorData.websiteUrl
        // isBookmarked is null for Bookmark.Empty, which callers must handle apart from any flags
        // value.
        val isBookmarked = when (val exhibitorBookmark = exhibitorData.meta.bookmark) {
            is Bookmark.BookmarkState -> {
                BookmarkFlags.fromState(exhibitorBookmark)
            }

            Bookmark.Empty -> {
                null
            }
        }
        return ExhibitorDetails(
            exhibitorKey = exhibitorKey,
            name = name,
            attributes = attributes,
            locationsBuilding = locationDetails,
            logoUrl = logoUrl,
            description = description,
            websiteUrl = websiteUrl,
            isBookmarked = isBookmarked,
        )
    }
}

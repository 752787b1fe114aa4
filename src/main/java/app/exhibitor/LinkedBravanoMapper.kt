/*
 * Converts a linked-exhibitor query result into paginated data. Each node is converted first, and
 * then the whole list is combined with the page info and the total count.
 */
package app.exhibitor

import app.event.ExhibitorConverter
import app.mapper.PaginatedData
import app.mapper.PaginationDataConverter
import com.dravono.apps.android.coreapi.ListBravanoLinkedToExhibitorQuery

class LinkedBravanoMapper(
	private val converter: ExhibitorConverter,
	private val paginationConverter: PaginationDataConverter,
) {
	fun convertLinkedBravano(
		data: ListBravanoLinkedToExhibitorQuery.Data,
		eventId: String
	): PaginatedData<ExhibitorRef> = 
		data.bravano.nodes.map { it.basicEventExhibitorInfo }.map {
			val withEvent = it.withEvent
			// The withEvent section may be null, and its exhibitor fields are then passed on as
			// null.
			converter.convert(it.basicExhibitorInfo, withEvent?.basicExhibitorWithEvent, eventId)
		}.let {
			paginationConverter.convert(it, data.bravano.pageInfo.pageInfoBis, data.bravano.totalCount)
		}
}

package dm

import app.event.Advertisement
import app.mapper.PaginatedData
import products.model.LayoutMode

/** One page of an event's or a community's people list, with its layout and its banners. */
data class EventPersonListItem(
    val people: PaginatedData<EventPersonInfo>,
    val layoutMode: LayoutMode,
    val bannerAdverts: List<Advertisement>,
)

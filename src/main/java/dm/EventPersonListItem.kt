package dm

import app.event.Advertisement
import app.mapper.PaginatedData
import com.dravono.apps.data.model.PersonContext
import filter.FilterGroup
import products.model.LayoutMode

/**
 * One page of an event's or a community's people list, with its layout and its banners, where it
 * is listed, the filters its view offers and whether the user shows in it; the unfiltered first
 * page also has the view's people online now.
 */
data class EventPersonListItem(
    val people: PaginatedData<EventPersonInfo>,
    val layoutMode: LayoutMode,
    val bannerAdverts: List<Advertisement>,
    val personContext: PersonContext,
    val filters: List<FilterGroup>?,
    val isMyVisibilityOn: Boolean,
    val onlinePeople: List<EventPersonInfo> = emptyList(),
)

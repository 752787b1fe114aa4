package dm

import app.mapper.PaginatedData
import com.dravono.apps.android.coreapi.PeopleListQuery
import com.dravono.apps.android.coreapi.type.Core_EventPeopleListViewModeEnum
import app.people.toPersonContext
import com.dravono.apps.core.data.model.ContentContext
import filter.FilterGroup
import filters.FilterDisplayType
import filters.FilterNodeData
import pagination.PaginationInfo
import products.model.LayoutMode

/**
 * A page of a people-list view as the list shows it: its people, in the view's layout, with its
 * filters (as tags; none when the query didn't ask for them, past the first unfiltered page) and the
 * user's visibility at the event; no view is an empty page.
 */
class PeopleListDomainDataConverter {
    fun convert(data: PeopleListQuery.Data, contentContext: ContentContext): EventPersonListItem {
        val people = data.view?.people
        return EventPersonListItem(
            people = PaginatedData(
                people?.nodes.orEmpty().map {
                    EventPersonInfo(it.id, it.firstName, it.lastName, it.jobTitle, it.organization, it.photoUrl, it.userId)
                },
                PaginationInfo(null, people?.pageInfo?.endCursor, people?.pageInfo?.hasNextPage ?: false, false, people?.totalCount ?: 0),
            ),
            layoutMode = when (data.view?.mode) {
                Core_EventPeopleListViewModeEnum.GRID -> LayoutMode.GRID
                Core_EventPeopleListViewModeEnum.LIST -> LayoutMode.LIST
                else -> LayoutMode.UNKNOWN
            },
            bannerAdverts = emptyList(),
            personContext = contentContext.toPersonContext(),
            filters = data.view?.filters?.map { filter ->
                FilterGroup(filter.id, filter.name, FilterDisplayType.TAGS, filter.values.map { FilterNodeData(it.id, it.name) })
            },
            isMyVisibilityOn = data.event?.eventPerson?.isVisibleOnAppSearches ?: false,
        )
    }
}

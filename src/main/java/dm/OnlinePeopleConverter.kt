package dm

import app.mapper.PaginatedData
import app.mapper.PaginationDataConverter
import com.dravono.apps.android.coreapi.OnlinePeopleQuery

/** A page of a people-list view's online people as people list rows. */
class OnlinePeopleConverter(private val paginationDataConverter: PaginationDataConverter) {
    fun convert(onlinePeople: OnlinePeopleQuery.OnlinePeople): PaginatedData<EventPersonInfo> =
        paginationDataConverter.convert(
            onlinePeople.nodes.map { it.eventPersonListInfo.toEventPersonInfo() },
            onlinePeople.pageInfo.pageInfoBis,
            onlinePeople.totalCount,
        )
}

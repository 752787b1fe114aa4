package app.mapper

import com.dravono.apps.android.coreapi.fragment.PageInfoBis
import pagination.PaginationInfo

/** A connection's page of converted items with the connection's page info and total. */
class PaginationDataConverter {
    fun <T> convert(items: List<T>, pageInfo: PageInfoBis, totalCount: Int): PaginatedData<T> =
        PaginatedData(
            items,
            PaginationInfo(pageInfo.startCursor, pageInfo.endCursor, pageInfo.hasNextPage, pageInfo.hasPreviousPage, totalCount),
        )
}

package app.mapper

import com.dravono.apps.android.coreapi.fragment.PageInfo
import com.dravono.apps.android.coreapi.fragment.PageInfoBis
import pagination.PaginationInfo

/** A connection's page of converted items with the connection's page info and total. */
class PaginationDataConverter {
    fun <T> convert(items: List<T>, pageInfo: PageInfoBis, totalCount: Int): PaginatedData<T> =
        PaginatedData(
            items,
            PaginationInfo(pageInfo.startCursor, pageInfo.endCursor, pageInfo.hasNextPage, pageInfo.hasPreviousPage, totalCount),
        )

    /** The same from the short page info (next cursor and total); no page info is a last page of the items alone. */
    fun <T> convert(items: List<T>, pageInfo: PageInfo?): PaginatedData<T> =
        PaginatedData(
            items,
            PaginationInfo(null, pageInfo?.nextCursor, pageInfo?.hasNextPage ?: false, pageInfo?.hasPreviousPage ?: false, pageInfo?.totalEdges ?: items.size),
        )
}

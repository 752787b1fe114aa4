/*
 * Maps a meeting's invitable-people connection into invitation list items, then hands them, the
 * page info and the total count to the shared pagination converter, which builds the page.
 */
package invitation

import app.mapper.PaginatedData
import app.mapper.PaginationDataConverter
import com.dravono.apps.android.coreapi.fragment.MeetingInvitablePeopleConnection
import invitable.InvitableItem

/** A page of the people a meeting may invite, with the page's cursors. */
class InvitablePeopleConverter(private val paginationDataConverter: PaginationDataConverter) {

    fun convert(connection: MeetingInvitablePeopleConnection): PaginatedData<InvitableItem> =
        paginationDataConverter.convert(
            connection.nodes.map {
                // photoUrl becomes imageUrl and organization becomes company.
                InvitableItem(InvitableItem.Person(it.id, it.firstName, it.lastName, it.photoUrl, it.organization))
            },
            connection.pageInfo.pageInfoBis,
            connection.totalCount,
        )
}

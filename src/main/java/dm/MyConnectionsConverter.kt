package dm

import app.mapper.PaginatedData
import app.mapper.PaginationDataConverter
import com.dravono.apps.android.coreapi.MyCommunityConnectionsQuery
import com.dravono.apps.android.coreapi.MyEventConnectionsQuery
import com.dravono.apps.android.coreapi.fragment.EventPersonListInfo

/** A page of the user's connections, at an event or in a community, as people list rows. */
class MyConnectionsConverter(private val paginationDataConverter: PaginationDataConverter) {
    fun convertEventConnections(connections: MyEventConnectionsQuery.EventConnections): PaginatedData<EventPersonInfo> =
        paginationDataConverter.convert(
            connections.nodes.map { it.eventPersonListInfo.toEventPersonInfo() },
            connections.pageInfo.pageInfoBis,
            connections.totalCount,
        )

    fun convertCommunityProfiles(profiles: MyCommunityConnectionsQuery.Profiles): PaginatedData<EventPersonInfo> =
        paginationDataConverter.convert(
            profiles.nodes.map { it.eventPersonListInfo.toEventPersonInfo() },
            profiles.pageInfo.pageInfoBis,
            profiles.totalCount,
        )
}

/** A person row of a people list; the organization is shown as the company. */
internal fun EventPersonListInfo.toEventPersonInfo() = EventPersonInfo(
    id = id,
    firstName = firstName,
    lastName = lastName,
    jobTitle = jobTitle,
    companyName = organization,
    photoUrl = photoUrl,
)

/*
 * Builds a PersonData from a basic event person fragment. The event id comes from the caller, and
 * user details and aggregation go to their own converters.
 */
package app.event

import com.dravono.apps.android.coreapi.fragment.BasicEventPersonInfo
import app.mapper.AggregationConverter
import userdetails.PersonOnlineStatus
import userdetails.UserDetailsConverter

class PersonDataConverter(
    private val aggregationConverter: AggregationConverter,
    private val userDetailsConverter: UserDetailsConverter
) {
    fun toPersonData(info: BasicEventPersonInfo, eventId: String): PersonData {
        // The result may be null, as its safe-call use below shows. Then status is null and
        // isOnline is false, since null never equals ONLINE.
        val userDetailsData = userDetailsConverter.convert(info.userInfo?.userInfo)
        return PersonData(
            personId = info.id,
            userId = info.userId,
            eventId = eventId,
            firstName = info.firstName,
            lastName = info.lastName,
            position = info.jobTitle,
            company = info.organization,
            imageUrl = info.photoUrl,
            status = userDetailsData?.userDetails,
            isOnline = userDetailsData?.onlineStatus == PersonOnlineStatus.ONLINE,
            type = info.type?.value,
            aggregation = info.aggregation?.aggregation?.let(aggregationConverter::convert)
        )
    }
}

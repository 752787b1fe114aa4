package mm

import com.dravono.apps.android.coreapi.fragment.SessionBasicInfo
import session.SessionDetailsConverter

/** The seats and format of a planning, as a bookmark toggle returns them. */
class BasicInfoConverter {
    fun convert(sessionBasicInfo: SessionBasicInfo): SessionBasicData =
        SessionBasicData(
            id = sessionBasicInfo.id,
            limit = sessionBasicInfo.maxSeatsPerEvent,
            seatsLeft = sessionBasicInfo.remainingSeats,
            format = SessionDetailsConverter.toDeliveryFormat(sessionBasicInfo.format),
        )
}

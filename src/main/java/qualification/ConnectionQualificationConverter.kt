package qualification

import app.event.BasicEventData
import app.event.BasicEventDataConverter
import com.dravono.apps.android.coreapi.EventsForQualificationQuery

/** The events where the user may qualify the connection; none when the connection is unknown. */
class ConnectionQualificationConverter(private val basicEventDataConverter: BasicEventDataConverter) {
    fun toEvents(data: EventsForQualificationQuery.Data): List<BasicEventData?> =
        data.connection?.basicConnectionUnionFragment?.onCore_ConnectionInterface?.connection
            ?.eventsForQualification?.nodes.orEmpty()
            .map { node -> node?.let { basicEventDataConverter.convert(it.eventBasicInfo) } }
}

/*
 * Holds connection info together with its qualification events.
 */
package app.eventperson.domain

import app.event.BasicEventData

data class ConnectionInfoWithQualificationEvents(
    val info: ConnectionInfo,
    val eventsForQualification: List<BasicEventData>,
)

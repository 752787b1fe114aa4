/*
 * Flattened view of one event person: ids, name, job and company text, photo, user details with an
 * online flag, type and aggregation.
 */
package app.event

import app.eventperson.domain.UserDetails
import app.mapper.AggregationData

data class PersonData(
    val personId: String, // EventPerson id
    val userId: String?, // User id
    val eventId: String,
    val firstName: String,
    val lastName: String,
    val position: String?,
    val company: String?,
    val imageUrl: String?,
    val status: UserDetails?,
    val isOnline: Boolean,
    val type: String?,
    val aggregation: AggregationData?
)

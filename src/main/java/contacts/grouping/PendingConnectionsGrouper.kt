/*
 * Builds a date-sectioned list of pending connection requests. Requests are grouped by request day
 * and the days are ordered newest first. Each day emits a header item followed by one connection
 * item per request, in input order. Unlike ContactGrouper, request dates cannot be null, and every
 * group gets a header.
 */
package contacts.grouping

import com.dravono.apps.feature.contacts.pendingconnections.PendingConnection
import com.dravono.apps.feature.contacts.pendingconnections.PendingConnectionItem
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

class PendingConnectionsGrouper {

	private val dateFormat = DateTimeFormatter.ofPattern("E, dd MMM, yyyy", Locale.getDefault())

	private fun header(group: ZonedDateTime): PendingConnectionItem.HeaderItem {
		return PendingConnectionItem.HeaderItem(dateFormat.format(group))
	}

	fun group(pendingConnections: List<PendingConnection>): List<PendingConnectionItem> {
		// Truncating to days collapses requests made on the same date and zone into one key.
		return pendingConnections
			.groupBy { it.connectionRequestDate.truncatedTo(ChronoUnit.DAYS) }
			.toSortedMap(reverseOrder())
			.mapValues { (_, pendingConnections) ->
				pendingConnections.map {
					PendingConnectionItem.ConnectionItem(it.simpleEventPerson)
				}
			}.flatMap { (group, pendingConnections) ->
				val header = header(group)
				// The header is placed first so that each section reads as its date, then its
				// connections.
				mutableListOf<PendingConnectionItem>(header).apply {
					addAll(pendingConnections)
				}
			}
	}

	private companion object
}

/*
 * Groups contacts by the calendar day of their connected time, newest day first, and keeps each
 * day's contacts in input order. Each header carries a day label and a month-year label, both
 * formatted in the default locale.
 */
package contacts.grouping

import contacts.ContactItem
import contacts.Header
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

class DateContactGrouper : ContactGrouper<ZonedDateTime>() {

	private companion object

	private val monthYearFormat = DateTimeFormatter.ofPattern("MMM yyyy", Locale.getDefault())

	private val dayFormat = DateTimeFormatter.ofPattern("E, dd MMM, yyyy", Locale.getDefault())

	override fun sortGroup(group: List<ContactItem>): List<ContactItem> {
		return group
	}

	override fun header(group: ZonedDateTime?): Header? {
		return group?.let {
			Header(
				dayFormat.format(it),
				monthYearFormat.format(it)
			)
		}
	}

	override fun groupKey(contact: ContactItem): ZonedDateTime? {
		// Dropping the time of day gives one key per date and zone. A missing connected time gives
		// a null key.
		return contact.connected?.truncatedTo(ChronoUnit.DAYS)
	}

	override fun compare(o1: ZonedDateTime?, o2: ZonedDateTime?): Int {
		// The negation puts newer days first and sends the null-key group, which the base
		// comparator ranks lowest, to the end.
		return -super.compare(o1, o2)
	}
}

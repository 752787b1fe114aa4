/*
 * Turns a flat contact list into one sectioned list. Each contact is keyed by groupKey, and the
 * groups are ordered by this class's own compare. Each group is ordered by sortGroup and preceded
 * by the header for its key. Subclasses supply the key and the order within a group, and may
 * replace the header or the comparison.
 */
package contacts.grouping

import contacts.ContactItem
import contacts.Header
import contacts.ListItem

abstract class ContactGrouper<T : Comparable<T>?> : Comparator<T?> {

	/**
	 * A null key sorts before any other key, so keyless contacts come first.
	 */
	override fun compare(o1: T?, o2: T?): Int = when {
		o1 == null -> -1
		o2 == null -> 1
		else -> o1.compareTo(o2)
	}

	protected open fun header(group: T?): Header? {
		// A null key yields no header, so keyless contacts appear first with no header line.
		return group?.let { Header(group.toString(), group.toString()) }
	}

	protected abstract fun groupKey(contact: ContactItem): T?

	protected abstract fun sortGroup(group: List<ContactItem>): List<ContactItem>
	override fun equals(other: Any?): Boolean {
		other ?: return false
		return this::class.java == other::class.java
	}

	/**
	 * Group contacts by the specified key from [groupKey]
	 * and sort them within the group as defined in [sortGroup]
	 */
	fun group(contacts: List<ContactItem>): List<ListItem> {
		return contacts
			.groupBy(::groupKey)
			.toSortedMap(this)
			.mapValues { (_, contacts) ->
				sortGroup(contacts)
			}.flatMap { (group, contacts) ->
				listOfNotNull(
					header(group),
				) + contacts
			}
	}
}

/*
 * Sections contacts by the upper-cased first character of their display name, and sorts each
 * section case-insensitively by display name.
 */
package contacts.grouping

import contacts.ContactItem

class DisplayNameGrouper : ContactGrouper<String>() {

	override fun sortGroup(group: List<ContactItem>): List<ContactItem> {
		return group.sortedWith(DisplayNameComparator(String.CASE_INSENSITIVE_ORDER))
	}

	override fun groupKey(contact: ContactItem): String? {
		// A null or empty display name gives a null key, so that contact joins the headerless
		// first group.
		return contact.personProfile.data.displayName()?.firstOrNull()?.uppercaseChar()?.toString()
	}

	class DisplayNameComparator(private val cmp: Comparator<String>) : Comparator<ContactItem> {
		override fun compare(
			o1: ContactItem,
			o2: ContactItem
		): Int {
			return cmp.compare(
				o1.personProfile.data.displayName(),
				o2.personProfile.data.displayName()
			)
		}

	}
}

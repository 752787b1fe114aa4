/*
 * Sections contacts by the upper-cased first character of their organization name, and sorts each
 * section case-insensitively by that name.
 */
package contacts.grouping

import contacts.ContactItem

class OrganizationGrouper : ContactGrouper<String>() {

	override fun sortGroup(group: List<ContactItem>): List<ContactItem> {
		return group.sortedWith(OrganizationComparator(String.CASE_INSENSITIVE_ORDER))
	}

	override fun groupKey(contact: ContactItem): String? {
		// A null or empty organization name gives a null key, which puts the contact in the first
		// group with no header.
		return contact.personProfile.data.organizationName()?.firstOrNull()?.uppercaseChar()?.toString()
	}

	class OrganizationComparator(private val cmp: Comparator<String>) : Comparator<ContactItem> {
		override fun compare(
			o1: ContactItem,
			o2: ContactItem
		): Int {
			return cmp.compare(
				o1.personProfile.data.organizationName(),
				o2.personProfile.data.organizationName()
			)
		}

	}
}

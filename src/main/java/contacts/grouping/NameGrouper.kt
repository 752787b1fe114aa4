/*
 * Sections contacts by the upper-cased first character of their company name. Within a section,
 * contacts sort case-insensitively by company name, or by display name when the company name is
 * null or blank.
 */
package contacts.grouping

import contacts.ContactItem

class NameGrouper : ContactGrouper<String>() {

	override fun sortGroup(group: List<ContactItem>): List<ContactItem> {
		return group.sortedWith(
			NameSortComparator(String.CASE_INSENSITIVE_ORDER)
		)
	}

	override fun groupKey(contact: ContactItem): String? {
		return contact.personProfile.data.companyName()?.firstOrNull()?.uppercaseChar()?.toString()
	}

	class NameSortComparator(private val cmp: Comparator<String>): Comparator<ContactItem> {
		override fun compare(o1: ContactItem, o2: ContactItem): Int {
			return cmp.compare(
				o1.personProfile.data.companyName().takeIf {
					// takeIf turns a null or blank company name into null, so the elvis falls back
					// to the display name. For example, "  " is compared as the display name.
					it.isNullOrBlank().not()
				} ?: o1.personProfile.data.displayName(),
				o2.personProfile.data.companyName().takeIf {
					it.isNullOrBlank().not()
				} ?: o2.personProfile.data.displayName())
		}
	}
}

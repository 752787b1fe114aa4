package contacts.grouping

import contacts.ContactItem

/**
 * Groups by the last name's first letter, uppercased; inside a letter, by last name, then by
 * display name for people without one.
 */
class LastNameGrouper : ContactGrouper<String>() {

	override fun sortGroup(group: List<ContactItem>): List<ContactItem> {
		return group.sortedWith(
			compareBy(String.CASE_INSENSITIVE_ORDER) { contact: ContactItem ->
				contact.personProfile.data.run { lastName.ifBlank { displayName() } }
			}
		)
	}

	override fun groupKey(contact: ContactItem): String? {
		return contact.personProfile.data.lastName.firstOrNull()?.uppercaseChar()?.toString()
	}
}

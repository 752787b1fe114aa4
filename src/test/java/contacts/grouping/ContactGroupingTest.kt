/*
 * Feeds ContactItems to the grouper of each ContactSortOrder and checks the resulting lists of
 * headers and items, then tests the search filter and the per-tab section builder on top of the
 * groupers. The helpers build an item from names, an optional company and an optional date. render
 * turns a list into bracketed header letters and item ids, so one comparison covers both order and
 * grouping. Plain JUnit is enough, since nothing here needs Android.
 */
package contacts.grouping

import app.people.ItemImage
import com.dravono.apps.feature.contacts.ContactData
import com.dravono.apps.feature.contacts.ContactItemMapper
import com.dravono.apps.feature.contacts.ContactListFilter
import com.dravono.apps.feature.contacts.ContactSortOrder
import com.dravono.apps.feature.contacts.ContactTab
import com.dravono.apps.feature.contacts.usecase.ContactSectionsUseCase
import contact.Contact
import contact.ContactStatus
import contacts.ConnectionContact
import contacts.ContactItem
import contacts.Header
import contacts.ListItem
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.ZoneOffset
import java.time.ZonedDateTime
import yk.ContactType

/** The rules the contacts list is grouped by, one sort order each. */
class ContactGroupingTest {

    /**
     * Only the id, names, company and date vary; the other constructor arguments are null.
     */
    private fun contact(id: String, first: String, last: String, company: String?, at: ZonedDateTime? = null) =
        ContactItem(ConnectionContact(id, ItemImage(first, last, null, company, null), null), at)

    /**
     * Every non-header is cast to ContactItem, so any other ListItem type would throw here.
     */
    private fun List<ListItem>.render() = map { if (it is Header) "[${it.shortText}]" else (it as ContactItem).id }

    /**
     * Whole hours on days of one month in UTC, so the order of days does not depend on the local
     * zone.
     */
    private fun day(d: Int, h: Int) = ZonedDateTime.of(2026, 3, d, h, 0, 0, 0, ZoneOffset.UTC)

    @Test
    fun byDate_newestDayFirst_sameDayTogether_undatedLastWithoutHeader() {
        val items = ContactSortOrder.DATE.getGrouper().group(
            listOf(
                contact("a", "Ann", "Lee", null, day(1, 9)),
                contact("b", "Bob", "Day", null, null),
                contact("c", "Cy", "Fox", null, day(5, 18)),
                contact("d", "Di", "Ash", null, day(1, 17)),
            )
        )
        // Four contacts plus two headers, one for day five and one for day one; the undated
        // contact follows with no header of its own.
        assertEquals(6, items.size)
        // Day five comes first. Within day one, 9:00 comes before 17:00, so days run newest first
        // while each day runs earliest first.
        assertEquals(listOf("c", "a", "d", "b"), items.filterIsInstance<ContactItem>().map { it.id })
        assertEquals(listOf(0, 2), items.indices.filter { items[it] is Header })
    }

    @Test
    fun byFirstName_lastName_company_letterHeaders_sortedIgnoringCase() {
        val people = listOf(
            contact("1", "bea", "Zorn", "acme"),
            contact("2", "Al", "young", null),
            contact("3", "Ben", "", "Zeta"),
            contact("4", "art", "Yates", "Apex"),
        )
        // Case is ignored: Al and art are under A, and bea and Ben are under B, each pair in
        // alphabetical order.
        assertEquals(listOf("[A]", "2", "4", "[B]", "1", "3"), ContactSortOrder.NAME.getGrouper().group(people).render())
        // Without a last name or a company, no letter: those come first, with no header.
        assertEquals(listOf("3", "[Y]", "4", "2", "[Z]", "1"), ContactSortOrder.LAST_NAME.getGrouper().group(people).render())
        // Contact 2 has no company and comes first. Acme and Apex fall under A in that order, and
        // Zeta under Z.
        assertEquals(listOf("2", "[A]", "1", "4", "[Z]", "3"), ContactSortOrder.COMPANY.getGrouper().group(people).render())
        // OrganizationGrouper gives the same list as the COMPANY order.
        assertEquals(listOf("2", "[A]", "1", "4", "[Z]", "3"), OrganizationGrouper().group(people).render())
    }

    @Test
    fun search_matchesTrimmedNameOrCompany_ignoringCase() {
        val people = listOf(contact("1", "Ann", "Lee", "Acme"), contact("2", "Bob", "Ross", null))
        val filter = ContactListFilter()
        val grouper = ContactSortOrder.NAME.getGrouper()
        // The query is trimmed before matching, and company text counts, so a padded part of the
        // company name still finds contact 1.
        assertEquals(listOf("[A]", "1"), filter.filterAndGroup(grouper, people, " acm ").render())
        // Upper case still matches the last name.
        assertEquals(listOf("[B]", "2"), filter.filterAndGroup(grouper, people, "ROSS").render())
        // A blank query keeps both contacts: two items and two headers.
        assertEquals(6 - 2, filter.filterAndGroup(grouper, people, " ").size)
        // With no match the result is empty, with no header left over.
        assertEquals(emptyList<ListItem>(), filter.filterAndGroup(grouper, people, "zed"))
    }

    @Test
    fun sections_perTab_bannersOnTheEventTabOnly_eventPeopleWithoutAccountLeftOut() {
        // Only the id, user id, first name and type vary; every contact is CONNECTED.
        fun stored(id: String, first: String, userId: String?, type: ContactType) =
            Contact(id, userId, first, "Lee", null, null, null, ContactStatus.CONNECTED, null, type)
        val ann = stored("1", "Ann", null, ContactType.CONNECTION)
        val bob = stored("2", "Bob", "user-2", ContactType.EVENT_PERSON)
        val noAccount = stored("3", "Cy", null, ContactType.EVENT_PERSON)
        // The Event tab is given contact 3, who has no user id; the All tab is not.
        val sections = ContactSectionsUseCase(ContactItemMapper(), ContactListFilter()).toContactSections(
            listOf(ContactData(ContactTab.Event, listOf(ann, bob, noAccount)), ContactData(ContactTab.All, listOf(ann, bob))),
            hasPendingConnections = true,
            hasUnSyncedContacts = true,
            grouper = ContactSortOrder.NAME.getGrouper(),
            filter = null,
        )
        // Pending connections are flagged on the Event section only, though true was passed for
        // the whole call.
        assertEquals(listOf(true, false), sections.map { it.hasPendingConnections })
        // Contact 3 is left out of the Event section.
        assertEquals(listOf("[A]", "1", "[B]", "2"), sections[0].contacts.render())
        // With that contact gone, both tabs list the same contacts.
        assertEquals(sections[0].contacts, sections[1].contacts)
    }
}

/*
 * Checks ExhibitorGrouper.groupBravano on three hand-built rows. Browsing means sortByName false
 * and no query, and then the returned list mixes Header items with the rows. A non-null query or
 * sortByName true returns the rows in their input order.
 */
package com.dravono.apps.feature.bravano.list

import app.exhibitor.ExhibitorContext
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.data.model.Bookmark
import exhibitor.Exhibitor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The exhibitor list's rows: headers per group (others last) only when browsing, not searching. */
@RunWith(RobolectricTestRunner::class)
class ExhibitorGrouperTest {
    /**
     * Robolectric supplies the application's real resources here, so any header text the grouper
     * looks up through StringResourceProvider comes from the app's strings.
     */
    private val grouper = ExhibitorGrouper(StringResourceProvider(RuntimeEnvironment.getApplication().resources))

    /**
     * The id fills both the id and the name; the group is the fifth Exhibitor argument.
     */
    private fun row(id: String, group: String?) = ExhibitorContent(
        Exhibitor(id, id, null, null, group, null, null, ExhibitorContext.Event("event-summit", Bookmark.BookmarkState.NotBookmarked)),
    )

    /**
     * Input order is Robotics, no group, Robotics; browsing must pull both Robotics rows together
     * and move e1 after them.
     */
    private val rows = sequenceOf(row("a1", "Robotics"), row("e1", ""), row("a2", "Robotics"))

    @Test
    fun browsingGroupsRowsUnderTheirGroupAndOthers() {
        val items = grouper.groupBravano(rows, sortByName = false, searchQuery = null)

        // Headers become their text and rows their id, so one list shows both the group order and
        // the row order inside each group.
        assertEquals(
            listOf("Robotics", "a1", "a2", "Others", "e1"),
            items.map { if (it is Header) it.text else (it as ExhibitorContent).exhibitor.id },
        )
    }

    @Test
    fun aSingleGroupWithoutNameHasNoHeader() {
        // One row has a null group and the other an empty one; both land in the same unnamed
        // group, and no Others header is added.
        val items = grouper.groupBravano(sequenceOf(row("e1", null), row("e2", "")), sortByName = false, searchQuery = null)

        assertEquals(listOf("e1", "e2"), items.map { (it as ExhibitorContent).exhibitor.id })
    }

    @Test
    fun searchingOrSortingByNameKeepsTheServersOrderWithoutHeaders() {
        // Equality with rows.toList() checks the order and also that no Header was inserted.
        assertEquals(rows.toList(), grouper.groupBravano(rows, sortByName = false, searchQuery = "rob"))
        assertEquals(rows.toList(), grouper.groupBravano(rows, sortByName = true, searchQuery = null))
    }
}

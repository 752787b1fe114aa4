/*
 * Feeds MenuItemMapper one nested view and three people views, then compares the whole mapped
 * list.
 */
package com.dravono.apps.android.ui.main.menu

import eventview.BaseViewData
import eventview.NestedEventView
import eventview.PeopleView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The side menu's entries: a group holds the views that name it, views of an unknown group are left out. */
@RunWith(RobolectricTestRunner::class)
class MenuItemMapperTest {

    /**
     * Builds a people view with a red color string and an optional group id, leaving the other
     * fields null.
     */
    private fun view(id: String, name: String?, group: String? = null) =
        PeopleView(BaseViewData(id, name, "#FF0000", null, null, group))

    @Test
    fun groupsHoldTheirViewsAndOrphansAreDropped() {
        val items = MenuItemMapper().mapEventViews(
            listOf(
                NestedEventView(BaseViewData("more", "More", null, null, null, null)),
                view("site", "Website", group = "more"),
                view("people", null),
                view("lost", "Lost", group = "gone"),
            )
        )

        // The nested view becomes an expandable item holding the view grouped under it. The view
        // with a null name becomes a single item with an empty name and the color parsed to
        // 0xFFFF0000. The view whose group matches no view is absent.
        assertEquals(
            listOf(
                AbstractMenuItem.Expandable(
                    SideMenuBaseData("more", "More", null, null),
                    kotlinx.collections.immutable.persistentListOf(SubMenuItem("site", "Website")),
                ),
                AbstractMenuItem.Single(SideMenuBaseData("people", "", 0xFFFF0000.toInt(), null)),
            ),
            items,
        )
    }
}

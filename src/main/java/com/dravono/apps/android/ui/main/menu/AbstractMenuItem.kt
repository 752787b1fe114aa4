/*
 * Models a side-menu entry as either a single item or an expandable one holding sub-items.
 */
package com.dravono.apps.android.ui.main.menu

import kotlinx.collections.immutable.ImmutableList

sealed class AbstractMenuItem {
    data class Expandable(
        val baseData: SideMenuBaseData,
        val subelements: ImmutableList<SubMenuItem>
    ) : AbstractMenuItem()
    data class Single(
        val baseData: SideMenuBaseData
    ) : AbstractMenuItem()
}

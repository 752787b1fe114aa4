package com.dravono.apps.android.ui.main.menu

import p20.c_2

/**
 * A top-level menu entry is either Expandable, with sub-entries, or Single.
 */
sealed class MenuItem2 {
    data class Expandable(
        val baseData: SideMenuBaseData,
        val subelements: c_2<SubMenuItem>
    ) : MenuItem2()
    data class Single(
        val baseData: SideMenuBaseData
    ) : MenuItem2()
}

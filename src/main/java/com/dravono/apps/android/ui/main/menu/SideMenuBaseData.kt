/*
 * Plain value holder with an id and a name, plus a nullable icon color and icon URL.
 */
package com.dravono.apps.android.ui.main.menu

data class SideMenuBaseData(
        val id: String,
        val name: String,
        val iconColor: Int?,
        val iconUrl: String?
)

/*
 * Supplies optional rows for the community screen, each null when its condition fails. EmptyRow
 * appears only when there are no events, and the spacer appears unless the config disables it.
 * tabsNew pairs EmptyRow with that spacer.
 */
package com.dravono.apps.feature.community.details

import app.community.CommunityRow
import app.community.EmptyRow
import app.community.EmptyRowSpacer
import app.community.EventGroup
import appconfig.AppConfig

class CommunityTabsProvider(
    private val config: AppConfig
) {
    val tabsNew: List<CommunityRow?>
        get() = listOf(
            EmptyRow,
            getOptionalTab()
        )

    fun getEmptyEventsTab(events: List<EventGroup>) =
        EmptyRow.takeIf { events.isEmpty() }

    fun getOptionalTab(): EmptyRowSpacer? =
        EmptyRowSpacer.takeIf { !config.isSpacerDisabled }

}

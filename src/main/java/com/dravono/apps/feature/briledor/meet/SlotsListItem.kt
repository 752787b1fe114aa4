package com.dravono.apps.feature.briledor.meet

import app.briledor.slots.SlotUiModel

/**
 * A row of a slots card: a day's header, or one free slot on that day.
 */
sealed class SlotsListItem {
    data class HeaderItem(val title: String) : SlotsListItem()
    data class SlotItem(val model: SlotUiModel) : SlotsListItem()
}

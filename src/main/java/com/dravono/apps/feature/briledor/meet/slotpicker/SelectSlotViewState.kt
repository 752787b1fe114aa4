/*
 * Immutable screen state: calendar header data plus the selected day's slot items.
 */
package com.dravono.apps.feature.briledor.meet.slotpicker

data class SelectSlotViewState(
    val headerData: SlotHeaderData,
    val slots: List<SlotItem> = emptyList()
)

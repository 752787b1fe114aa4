package com.dravono.apps.feature.briledor.meet.slotpicker

import app.briledor.slots.SlotUiModel

/**
 * A row of the chosen day's slots: a slot, or a loading, error or empty placeholder.
 */
sealed class SlotItem

data class SlotContent(val slot: SlotUiModel) : SlotItem()

data object LoadingSlotPlaceholder : SlotItem()

data object ErrorSlotPlaceholder : SlotItem()

data object EmptySlotPlaceholder : SlotItem()

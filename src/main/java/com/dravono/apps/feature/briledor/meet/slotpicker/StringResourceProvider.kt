package com.dravono.apps.feature.briledor.meet.slotpicker

/**
 * The slot step's one-off events: the slot to show as chosen (its id), or the slot picked (a Slot).
 */
sealed class StringResourceProvider {
    data class Event<T>(val content: T) : StringResourceProvider()
}

/*
 * Named card that holds slot list items and a flag telling whether to offer more slots.
 */
package com.dravono.apps.feature.briledor.meet

data class MeetingCard(
    val name: String,
    val items: List<SlotsListItem>,
    val seeMoreSlots: Boolean
)

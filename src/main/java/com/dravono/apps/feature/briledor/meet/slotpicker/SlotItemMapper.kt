/*
 * Turns a paged list of meeting slots and its pagination state into display rows. Each slot is
 * formatted for the given time zone, and then any placeholder rows chosen from the state are added
 * after the slots.
 */
package com.dravono.apps.feature.briledor.meet.slotpicker

import com.dravono.apps.core.data.pagination.PaginatedListWithState
import com.dravono.apps.core.data.pagination.PaginationState
import meetings.MeetingSlot
import app.briledor.slots.SlotFormatter
import java.time.ZoneId

class SlotItemMapper(private val slotUiConverter: SlotFormatter) {

  private companion object {
    private const val DEFAULT_PAGE_SIZE = 3
  }

  fun mapSlots(
    paginatedListWithState: PaginatedListWithState<MeetingSlot>,
    currentTimezone: ZoneId
  ): List<SlotItem> {
    val slotItems =
      paginatedListWithState.data.map { SlotContent(slotUiConverter.formatSlot(it, currentTimezone)) }
    val placeholders = buildPlaceholders(paginatedListWithState.state, slotItems.isNotEmpty())
    return slotItems + (placeholders ?: emptyList())
  }

  private fun buildPlaceholders(state: PaginationState, thereAreSomeSlots: Boolean): List<SlotItem>? {
    return when (state) {
      // Null means no extra rows. A next-page load error adds nothing here, while an initial-load
      // error adds an error row.
      PaginationState.NextPage, is PaginationState.LoadingNextPageDataError -> null
      // While the first page loads, the list gets DEFAULT_PAGE_SIZE (3) loading rows.
      PaginationState.LoadingFirstPage -> (0 until DEFAULT_PAGE_SIZE).map { LoadingSlotPlaceholder }
      is PaginationState.LoadingInitialDataError -> listOf(ErrorSlotPlaceholder)
      PaginationState.LoadingNextPage -> listOf(LoadingSlotPlaceholder)
      // Once there are no more pages, the empty row appears only if no slots were loaded.
      PaginationState.NoNextPage -> {
        if (thereAreSomeSlots) {
          null
        } else {
          listOf(EmptySlotPlaceholder)
        }
      }
    }
  }

}

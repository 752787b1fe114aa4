package tabs

import agenda.tabs.AgendaItem

/** Whether an agenda's tabs need a scrolling row: more days than fit the width, or named tabs of any width. */
class FplanWebView {
    fun colorsFor(tabs: List<AgendaItem>): Boolean =
        tabs.size > FIXED_ROW_MAX_TABS || tabs.any { it is AgendaItem.Text }

    private companion object {
        const val FIXED_ROW_MAX_TABS = 5
    }
}

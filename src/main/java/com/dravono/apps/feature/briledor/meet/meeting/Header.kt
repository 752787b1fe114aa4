/*
 * Sticky day header list item whose id and title both equal text, so headers with identical text
 * share one id.
 */
package com.dravono.apps.feature.briledor.meet.meeting

import com.dravono.apps.core.ui.base.Identifiable
import stickyheader.StickyItem
import java.time.LocalDate

data class Header(
    val text: String,
    val day: LocalDate,
    val toggleButtonState: DayToggleState,
) : ListItem(), StickyItem, Identifiable {
    override val id: String = text

    override val title: String get() = text
}

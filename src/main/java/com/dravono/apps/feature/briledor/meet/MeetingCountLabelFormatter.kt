package com.dravono.apps.feature.briledor.meet

import com.dravono.apps.core.common.StringResourceProvider
import plurals.MeetingCountPlurals

class MeetingCountLabelFormatter(
    private val stringResourceProvider: StringResourceProvider,
) {

    /**
     * The people text always appears, even when the count is zero. Bravano are added after ", "
     * only when their count is positive. Each count both picks the plural form and fills the
     * format argument.
     */
    fun formatCounts(
        peopleCount: Int,
        bravanoCount: Int,
    ): String = buildString {
        append(
            stringResourceProvider.getQuantityString(
                pluralId = MeetingCountPlurals.people,
                quantity = peopleCount,
                formatArgs = arrayOf(peopleCount),
            ),
        )
        if (bravanoCount > 0) {
            append(
                ", " + stringResourceProvider.getQuantityString(
                    pluralId = MeetingCountPlurals.bravano,
                    quantity = bravanoCount,
                    formatArgs = arrayOf(bravanoCount),
                ),
            )
        }
    }
}

/*
 * Sticky schedule section header whose displayed title starts with a capital letter. Equality,
 * hashing and toString use the raw title.
 */
package com.dravono.apps.feature.briledor.schedule

import stickyheader.StickyItem

class SectionHeader(private val rawTitle: String) : ScheduleItem(), StickyItem {

    override val title: String
        get() = when {
            // The empty check keeps substring from throwing. For example, "monday" is shown as
            // "Monday".
            rawTitle.isNotEmpty() -> rawTitle.substring(0, 1)
                .uppercase() + rawTitle.substring(1)
            else -> rawTitle
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SectionHeader) return false

        if (rawTitle != other.rawTitle) return false

        return true
    }

    override fun hashCode(): Int {
        return rawTitle.hashCode()
    }

    override fun toString(): String {
        return "Header(title=$rawTitle)"
    }
}

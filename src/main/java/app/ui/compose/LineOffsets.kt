package app.ui.compose

import g1.g_2

/**
 * Offsets are Long values compared, hashed and printed through g_2 helpers rather than as plain
 * numbers.
 */
internal class LineOffsets(
    val startOffset: Long,
    val endOffset: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LineOffsets) return false
        if (!g_2.j(this.startOffset, other.startOffset)) return false
        if (!g_2.j(this.endOffset, other.endOffset)) return false
        return true
    }

    override fun hashCode(): Int {
        var hash = g_2.o(startOffset)
        hash = 31 * hash + g_2.o(endOffset)
        return hash
    }

    override fun toString(): String {
        return "LineOffsets(startOffset=${g_2.t(startOffset)}, " +
                "endOffset=${g_2.t(endOffset)})"
    }
}

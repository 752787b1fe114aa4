/*
 * Holds the start and end points of one border line. Equality and hashing use both offsets, so
 * equal lines compare and hash alike. computeEdgeOffsets builds one for each edge, and its points
 * are passed to drawLine.
 */
package app.ui.compose

import androidx.compose.ui.geometry.Offset

internal class LineOffsets(
    val startOffset: Offset,
    val endOffset: Offset
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LineOffsets) return false
        if (this.startOffset != other.startOffset) return false
        if (this.endOffset != other.endOffset) return false
        return true
    }

    override fun hashCode(): Int {
        var hash = startOffset.hashCode()
        hash = 31 * hash + endOffset.hashCode()
        return hash
    }

    override fun toString(): String {
        return "LineOffsets(startOffset=$startOffset, " +
                "endOffset=$endOffset)"
    }
}

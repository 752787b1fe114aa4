/*
 * A modifier element that creates and updates a PaddingDimNode from a dim color and optional top
 * and bottom paddings. Compose compares each new element with the previous one through equals.
 * When all three values match it leaves the node alone; otherwise it passes the new values to the
 * existing node through update.
 */
package com.dravono.apps.android.ui.main.menu

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.unit.Dp

internal class VerticalInsetsScrimElement(
    private val dimColor: Color,
    private val topPadding: Dp?,
    private val bottomPadding: Dp?
) : ModifierNodeElement<PaddingDimNode>() {

    /**
     * Equality covers exactly the three values that create and update pass on, so an unchanged
     * element never triggers a needless update.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerticalInsetsScrimElement) return false

        if (dimColor != other.dimColor) return false
        if (topPadding != other.topPadding) return false
        if (bottomPadding != other.bottomPadding) return false

        return true
    }

    /**
     * A null padding contributes 0, which keeps the hash consistent with equals.
     */
    override fun hashCode(): Int {
        var result = dimColor.hashCode()
        result =
            31 * result + (topPadding?.hashCode() ?: 0)
        result =
            31 * result + (bottomPadding?.hashCode() ?: 0)
        return result
    }

    override fun create(): PaddingDimNode =
        PaddingDimNode(dimColor, topPadding, bottomPadding)

    /**
     * The existing node is changed in place rather than recreated, so it keeps its position in the
     * modifier chain.
     */
    override fun update(node: PaddingDimNode) {
        node.dimColor = dimColor
        node.topPadding = topPadding
        node.bottomPadding = bottomPadding
    }

    override fun toString(): String =
        "VerticalInsetsScrimElement(" +
            "dimColor=${dimColor}, " +
            "topPadding=${topPadding}, " +
            "bottomPadding=${bottomPadding}" +
            ")"
}

/*
 * A custom field whose value is a tree of TreeFieldNode entries; it counts as having a value
 * whenever the tree reports it is not empty. Equality, hashing and toString cover id, title,
 * isEditable and tree, so two fields with equal trees and headers compare equal.
 */
package app.customfields2

import trees.TreeNode

class TreeCustomField(
    override val id: String,
    override val title: String,
    override val isEditable: Boolean,
    val tree: TreeNode<TreeFieldNode>,
) : CustomField() {
    private val isFullWidth: Boolean = true

    /**
     * A getter, so this is recomputed from tree on every read rather than stored at construction.
     */
    override val hasValue: Boolean
        get() = !tree.isEmpty()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TreeCustomField) return false
        if (this.id != other.id) return false
        if (this.title != other.title) return false
        if (this.isEditable != other.isEditable) return false
        if (this.tree != other.tree) return false
        return true
    }

    override fun hashCode(): Int {
        var hash = id.hashCode()
        hash = 31 * hash + title.hashCode()
        hash = 31 * hash + isEditable.hashCode()
        hash = 31 * hash + tree.hashCode()
        return hash
    }

    override fun toString(): String {
        return "TreeCustomField(id=$id, " +
                "title=$title, " +
                "isEditable=$isEditable, " +
                "tree=$tree)"
    }
}

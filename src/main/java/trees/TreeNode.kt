package trees

/** A node of a tree with its children; depth counts from the root (0). */
class TreeNode<T>(var value: T, val parent: TreeNode<T>? = null) {
    val children: MutableList<TreeNode<T>> = mutableListOf()

    val depth: Int get() = parent?.let { it.depth + 1 } ?: 0

    /** The filter tree's names: the root's level is 0, a leaf has no children. */
    val level: Int get() = depth
    val isRoot: Boolean get() = parent == null
    val isLeaf: Boolean get() = children.isEmpty()
    val childSequence: Sequence<TreeNode<T>> get() = children.asSequence()
    val descendants: List<TreeNode<T>> get() = flatten().drop(1)

    /** Adds the path under this node, reusing the nodes already there. */
    fun addPath(path: List<T>) {
        var node = this
        path.forEach { value ->
            node = node.children.firstOrNull { it.value == value } ?: TreeNode(value, node).also { node.children.add(it) }
        }
    }

    /** True when nothing hangs under this node. */
    fun isEmpty(): Boolean = children.isEmpty()

    /** This node then its descendants, depth first. */
    fun flatten(): List<TreeNode<T>> = listOf(this) + children.flatMap { it.flatten() }
}

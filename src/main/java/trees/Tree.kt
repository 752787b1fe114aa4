package trees

/** A tree of values from its root, walked depth first. */
class Tree<T>(val root: TreeNode<T>) {
    val nodes: Sequence<TreeNode<T>> get() = flattenNodes().asSequence()

    fun flattenNodes(): List<TreeNode<T>> = root.flatten()

    fun filterNodes(predicate: (TreeNode<T>) -> Boolean): Sequence<TreeNode<T>> = nodes.filter(predicate)

    /** The same values in new nodes, so a change to the copy leaves this tree as it is. */
    fun deepCopy(): Tree<T> = Tree(copy(root, null))

    private fun copy(node: TreeNode<T>, parent: TreeNode<T>?): TreeNode<T> =
        TreeNode(node.value, parent).also { copy -> node.children.forEach { copy.children.add(copy(it, copy)) } }
}

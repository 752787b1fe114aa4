/*
 * Turns a tree field's list of node paths into a TreeNode under a blank root, then wraps it with
 * the field's id, name and required flag.
 */
package fields.convert

import app.customfields2.TreeCustomField
import app.customfields2.TreeFieldNode
import fielddata.TreeFieldDto
import trees.TreeNode

class TreeFieldConverter {

    fun convert(field: TreeFieldDto): TreeCustomField = TreeCustomField(
        field.settings.definition.id,
        field.settings.definition.name,
        field.settings.definition.isRequired,
        field.buildTree(),
    )

    private fun TreeFieldDto.buildTree(): TreeNode<TreeFieldNode> {
        val tree = TreeNode(TreeFieldNode("", ""))
        value.forEach { node ->
            tree.addPath(node.nodes.map { TreeFieldNode(it.name, it.id) })
        }
        return tree
    }
}

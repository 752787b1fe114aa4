/*
 * Turns each CustomField2 variant into a display-ready CustomField. Text, text area, date and
 * number values become text, URLs stay URLs, tags and selections become tag lists, media goes
 * through MediaValueConverter, and trees become bulleted rich text. Missing scalar values become
 * empty strings rather than null.
 */
package fields.convert

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.customfields2.TreeFieldNode
import jalritec.CustomField
import fielddata.CustomField2
import fielddata.TreeValue
import java.time.format.DateTimeFormatter
import kotlinx.collections.immutable.toImmutableList
import trees.TreeNode

class FieldDisplayConverter(
    private val mediaFieldValueConverter: MediaValueConverter,
) {

    /**
     * With no else branch, the when must cover every CustomField2 subtype, so a new subtype needs
     * a branch here. Dates use the caller's formatter, and a null date gives an empty string.
     */
    fun convert(field: CustomField2, dateFormatter: DateTimeFormatter): CustomField = when (field) {
        is CustomField2.Text -> CustomField.TextCustomField(field.definition.name, field.value ?: "")
        is CustomField2.TextArea -> CustomField.TextCustomField(field.definition.name, field.value ?: "")
        is CustomField2.Date -> CustomField.TextCustomField(field.definition.name, field.value?.let(dateFormatter::format) ?: "")
        is CustomField2.Number -> CustomField.TextCustomField(field.definition.name, field.value?.toString() ?: "")
        is CustomField2.Url -> CustomField.UrlCustomField(field.definition.name, field.value ?: "")
        is CustomField2.Tags -> CustomField.TagCustomField(field.definition.name, field.value.toImmutableList())
        is CustomField2.SingleSelect -> CustomField.TagCustomField(field.definition.name, listOfNotNull(field.value?.name).toImmutableList())
        is CustomField2.MultiSelect -> CustomField.TagCustomField(field.definition.name, field.value.map { it.name }.toImmutableList())
        is CustomField2.Media -> CustomField.MediaCustomField(
            field.definition.name,
            field.value?.let { mediaFieldValueConverter.toMediaValue(it.url, it.mimeType) }
        )

        is CustomField2.Tree -> CustomField.RichTextCustomField(field.definition.name, buildBulletedText(field.value))
    }

    private fun buildBulletedText(treeValues: List<TreeValue>): AnnotatedString {
        // Each TreeValue adds one path of id and name nodes under a root whose id and name are
        // both blank.
        val tree = TreeNode(TreeFieldNode("", ""))
        treeValues.forEach { node ->
            tree.addPath(node.nodes.map { TreeFieldNode(it.id, it.name) })
        }

        // The empty root is skipped; deeper levels become indented bullet paragraphs.
        return buildAnnotatedString {
            tree.flatten()
                .drop(1)
                .forEach { node ->
                    if (node.depth > 1) {
                        // The first-line indent grows 12sp per level, minus 1. Depth 2 gives 23sp
                        // and depth 3 gives 35sp. Depth-1 nodes get no bullet and no paragraph
                        // style.
                        withStyle(ParagraphStyle(textIndent = TextIndent(firstLine = (node.depth * 12 - 1).sp))) {
                            append("\u2022\t")
                            append(node.value.text)
                        }
                    } else {
                        append(node.value.text)
                    }
                }
        }
    }

    private companion object
}

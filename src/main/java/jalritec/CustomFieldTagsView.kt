/*
 * Shows a titled, wrapping row of plain tags, one per string in list order, with the shared tag
 * spacing between tags and between rows.
 */
package jalritec

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import kotlinx.collections.immutable.ImmutableList
import theme.Spacing

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CustomFieldTagsView(title: String, items: ImmutableList<String>) {
    showTitleWithContent(title) {
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(Spacing.tagSpacing),
            verticalArrangement = Arrangement.spacedBy(Spacing.tagSpacing),
        ) {
            // The items are not filtered, so an empty list still produces the title wrapper around
            // an empty row.
            items.forEach { item ->
                Tag(text = item)
            }
        }
    }
}

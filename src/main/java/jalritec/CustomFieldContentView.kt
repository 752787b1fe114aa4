/*
 * Lays out a list of custom fields from top to bottom, choosing one view for each field by its
 * subtype. The image and download callbacks go only to media fields, and the URL callback only to
 * URL fields. Rich text, plain text and tag fields receive no callbacks.
 */
package jalritec

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import theme.Spacing
import kotlinx.collections.immutable.ImmutableList

@Composable
fun CustomFieldContentView(
    customFields: ImmutableList<CustomField>,
    onUrlClick: (String) -> Unit,
    onImageClick: (String) -> Unit,
    onDownloadClick: (String) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A leading gap of Spacing.m sits above the first field, so an empty list still yields
        // this one gap.
        Spacer(modifier = Modifier.height(Spacing.m))
        // Fields render in list order, and plain text fields are capped at three lines until they
        // are expanded.
        customFields.forEach { field ->
            when (field) {
                is CustomField.MediaCustomField -> CustomFieldMediaView(
                    field.title,
                    field.value,
                    onImageClick,
                    onDownloadClick
                )

                is CustomField.RichTextCustomField -> CustomFieldAnnotatedStringView(
                    field.title,
                    field.text
                )

                is CustomField.TextCustomField -> ExpandableTextView(
                    field.title,
                    field.text,
                    3
                )

                is CustomField.UrlCustomField -> UrlText(field.title, field.url, onUrlClick)
                is CustomField.TagCustomField -> CustomFieldTagsView(field.title, field.values)
            }
            // A trailing gap follows every field, so neighbours are separated by one Spacing.m and
            // the last field is also followed by one.
            Spacer(modifier = Modifier.height(Spacing.m))
        }
    }
}

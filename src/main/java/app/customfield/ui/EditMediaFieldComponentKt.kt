/*
 * Renders one media custom field in Compose. It shows the field title, then an image, a file row,
 * or an upload prompt, depending on the field's media source. Whether the field is editable
 * decides which of the passed callbacks get wired to the child widgets and whether the close icon
 * and the upload prompt appear. Every callback receives the same field value that was rendered;
 * the component keeps no state of its own.
 */
package app.customfield.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.customfields2.CustomFieldValue
import app.presentation.ColorIds
import com.dravono.apps.android.R
import app.presentation.DrawableIds
import app.presentation.StringIds
import app.ui.buttons.OutlinedButtonMedium
import jalritec.FileField
import jalritec.MediaImage
import jalritec.MediaSource
import theme.Spacing
import theme.ThemeProvider
import theme.Typography
import theme.Typography.LabelStyles

/**
 * List of allowed file extensions.
 */
private val allowedExtensions =
    listOf("pdf", "doc", "docx", "ppt", "pptx", "png", "jpg")

/**
 * Lays out the title row, a small spacer, the media section and a bottom spacer in a full-width
 * column. The media section switches on field.mediaSource, so exactly one of the image, file and
 * empty branches runs for each composition.
 */
@Composable
fun EditMediaFieldComponent(
    field: CustomFieldValue,
    onPrimaryAction:(CustomFieldValue)->Unit,
    onClearAction:(CustomFieldValue)->Unit,
    onSecondaryAction:(CustomFieldValue)->Unit,
    onDismiss:()->Unit
) {

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {

        Row {

            Text(
                text = field.title,

                modifier = Modifier.weight(1F),

                fontWeight = FontWeight.SemiBold,

                style = Typography.labelMedium,

                color = colorResource(
                    ColorIds.field_title_color
                )
            )

            // Shown only when the field is read-only
            if (!field.isEditable) {

                // Gives a 24dp touch target around a 12dp close icon; tapping it calls onDismiss
                // and passes no field.
                IconButton(
                    onClick = onDismiss,

                    modifier = Modifier.size(24.dp),

                    content = {

                        Icon(
                            painter = painterResource(
                                id = R.drawable.ic_close
                            ),

                            contentDescription = null,

                            modifier = Modifier.size(12.dp)
                        )
                    }
                )
            }
        }

        Spacer(Modifier.height(Spacing.s))

        // Is null for read-only fields, so both MediaImage and FileField receive no download
        // callback then. For editable fields the lambda captures this field and forwards it to
        // onSecondaryAction.
        val secondaryAction: (() -> Unit)? =
            if (field.isEditable)
            {
                { onSecondaryAction(field) }
            }
            else
            {
                null
            }

        when (
            val type =
            field.mediaSource
        )
        {

            is MediaSource.Image ->
            {

                // Unlike secondaryAction, this is never null: a read-only image still gets an
                // empty click handler rather than none.
                val primaryAction: () -> Unit =
                    if (field.isEditable)
                    {
                        { onPrimaryAction(field) }
                    }
                    else
                    {
                        {}
                    }

                MediaImage(
                    imageUrl = type.url,
                    onImageClick = primaryAction,
                    onDownloadClick = secondaryAction
                )
            }

            is MediaSource.File ->
            {

                // Falls back to the URL when the source has no file name, so the row always has
                // some text to show.
                FileField(
                    fileName = type.fileName ?: type.url,
                    onDownloadClick = secondaryAction
                )
            }

            // With no media attached, a read-only field renders nothing here, leaving only the
            // title and the spacers.
            null ->
            {

                if (field.isEditable)
                {

                    // The upload button reports through onClearAction, not onPrimaryAction.
                    OutlinedButtonMedium(
                        onClick = {
                            onClearAction(field)
                        },

                        text = stringResource(StringIds.media_field_button),

                        icon = DrawableIds.media_field_button_icon
                    )

                    Spacer(Modifier.height(Spacing.xs))

                    // joinToString uses its default ", " separator, so the label reads as the
                    // localized prefix followed by ": pdf, doc, docx, ppt, pptx, png, jpg".
                    Text(
                        text = stringResource(StringIds.allowed_file_types_label) + ": " +
                                allowedExtensions.joinToString(),

                        color = ThemeProvider.colors.textPrimary,

                        style = LabelStyles.labelTiny
                    )
                }
            }
        }

        Spacer(Modifier.height(Spacing.m))
    }
}

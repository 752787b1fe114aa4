/*
 * Shows a media custom field through a Compose component inside the holder's ComposeView and
 * routes its actions to callbacks. Choosing a file goes out through MediaCallbacks.onSelectFile.
 * Deleting emits a copy of the field with no media source through onFieldChanged. The primary
 * action opens a two-item dialog that offers either of these paths.
 */
package app.customfield.ui

import android.view.ViewGroup
import app.customfields2.CustomFieldValue
import app.presentation.StringIds
import app.theme.AppColoring
import com.dravono.apps.core.ui.base.StyledAlertDialog
import com.dravono.apps.core.ui.utils.contextOf
import com.dravono.apps.core.ui.utils.inflaterOf
import com.dravono.apps.core.ui.utils.showToast
import components.contentInAppTheme
import databinding.MediaFieldBinding

class EditMediaCustomFieldViewHolder private constructor(
    private val binding: MediaFieldBinding,
    private val fullCallbacks: MediaCallbacks
) : FieldViewHolder<CustomFieldValue>(binding.composeView, fullCallbacks) {
    /**
     * The option order matters: index 0 maps to selecting a file and index 1 to deleting, matching
     * the when branches below.
     */
    private fun requestPhotoUpdate(field: CustomFieldValue) {
        val options = arrayOf<CharSequence>(contextOf().getString(StringIds.addMediaField), contextOf().getString(
            StringIds.deleteField))

        StyledAlertDialog(contextOf())
            .setItems(options) { _, which ->
                when (which) {
                    0 -> fullCallbacks.onSelectFile(field)
                    1 -> deleteFile(field)
                }
            }.show()
    }

    private fun deleteFile(field: CustomFieldValue) {
        // Clears only mediaSource; copy keeps every other property of the field.
        callbacks.onFieldChanged(field.copy(mediaSource = null))
    }

    override fun bind(item: CustomFieldValue, coloring: AppColoring) {
        super.bind(item, coloring)

        // The content is replaced on each bind, so the component shows the current item and
        // coloring.
        binding.composeView.setContent {
            contentInAppTheme(
                coloring = coloring,
            ) {
                EditMediaFieldComponent(
                    field = item,
                    onPrimaryAction = ::requestPhotoUpdate,
                    onClearAction = fullCallbacks::onSelectFile,
                    onSecondaryAction = ::deleteFile,
                    onDismiss = { showToast(contextOf(), StringIds.DiabledCustomFieldInfoText) }
                )
            }
        }
    }

    interface MediaCallbacks : FieldViewHolder.FieldCallbacks {
        fun onSelectFile(field: CustomFieldValue)
    }

    companion object Factory {
        fun create(
            parent: ViewGroup,
            callbacks: MediaCallbacks
        ): EditMediaCustomFieldViewHolder {
            // Inflates the binding without attaching it to the parent.
            return EditMediaCustomFieldViewHolder(
                MediaFieldBinding.inflate(parent.inflaterOf(), parent, false),
                callbacks
            )
        }
    }
}

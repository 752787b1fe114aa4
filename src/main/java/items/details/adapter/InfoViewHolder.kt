/*
 * Shows an InfoItem as a Compose block of custom fields plus an expandable description, both
 * themed by the given coloring. A holder is created only through the factory, which inflates the
 * binding. The custom-field view reports URL, image and download taps through InfoCallbacks, whose
 * methods come from FileViewHolder.FileCallbacks.
 */
package items.details.adapter

import components.contentInAppTheme
import android.view.ViewGroup
import app.customfields2.FileViewHolder
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.applyColoring
import com.dravono.apps.core.ui.utils.layoutInflater
import jalritec.CustomFieldContentView
import databinding.InfoItemBinding

class InfoViewHolder private constructor(
    private val binding: InfoItemBinding,
    private val callbacks: InfoCallbacks
) : BaseViewHolder<InfoItem>(binding.root) {

    override fun bind(item: InfoItem, coloring: AppColoring) {
        super.bind(item, coloring)
        // setContent runs on every bind, so a recycled holder replaces the previous item's
        // composition instead of adding to it.
        binding.composeView.setContent {
            contentInAppTheme(coloring = coloring) {
                CustomFieldContentView(
                    item.customFields,
                    callbacks::onUrlClicked,
                    callbacks::onImageClicked,
                    callbacks::onDownloadClicked,
                )
            }
        }

        // The description is trimmed first, so leading or trailing whitespace is not shown.
        binding.descriptionExpandableText.setTextOrHide(item.description?.trim())
        binding.descriptionExpandableText.applyColoring(coloring)
    }

    /**
     * Adds nothing of its own; the URL, image and download handlers all come from FileCallbacks.
     */
    interface InfoCallbacks : FileViewHolder.FileCallbacks

    companion object InfoViewHolderFactory {
        fun create(parent: ViewGroup, callbacks: InfoCallbacks): InfoViewHolder {
            val binding = InfoItemBinding.inflate(parent.layoutInflater, parent, false)
            return InfoViewHolder(binding, callbacks)
        }
    }
}

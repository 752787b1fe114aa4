/*
 * Binds a details section. It shows the HTML description as styled text and renders custom fields
 * in a Compose view themed with the app coloring. URL, image and download actions on those fields
 * go to the callbacks given to the Factory. The header is hidden when there is neither a
 * description nor a field.
 */
package app.bravano.cards

import android.view.View
import android.view.ViewGroup
import app.customfields2.FileViewHolder
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.inflate
import androidx.core.text.parseAsHtml
import com.dravono.apps.feature.bravano.R
import com.dravono.apps.feature.bravano.details.model.DetailsSection
import components.contentInAppTheme
import jalritec.CustomFieldContentView
import databinding.DetailCardBinding

class DetailCardViewHolder private constructor(
    binding: DetailCardBinding,
    private val callbacks: DetailCallbacks
) : BaseViewHolder<DetailsSection>(binding.root) {

    private val customFieldsComposeView = binding.customFieldsComposeView
    private val description = binding.description
    private val header = binding.header

    init {
        // Hidden once here, since no bind path shows it again.
        binding.editButton.visibility = View.GONE
    }

    override fun bind(item: DetailsSection, coloring: AppColoring) {
        super.bind(item, coloring)
        // A null description sets empty text, so a recycled view drops stale text; trim removes
        // whitespace that parsed HTML leaves at either end.
        description.setText(item.description?.parseAsHtml()?.trim() ?: "")
        description.visibility =
            if (item.description != null) View.VISIBLE else View.GONE

        // Each bind replaces the previous composition, so the fields always match the current
        // item.
        customFieldsComposeView.setContent {
            contentInAppTheme(coloring = coloring) {
                CustomFieldContentView(
                    item.customFields,
                    callbacks::onUrlClicked,
                    callbacks::onImageClicked,
                    callbacks::onDownloadClicked
                )
            }
        }

        // Example: a null description and zero custom fields hide the header; either one present
        // shows it.
        header.visibility =
            if (item.description == null && item.customFields.isEmpty()) View.GONE else View.VISIBLE

        description.setSeeMorePressedColor(coloring.secondaryColor)
        description.setTextColors(coloring.textColor, coloring.secondaryColor)
    }

    interface DetailCallbacks : FileViewHolder.FileCallbacks

    companion object Factory {
        fun create(parent: ViewGroup, callbacks: DetailCallbacks): DetailCardViewHolder {
            val binding = DetailCardBinding.bind(parent.inflate(R.layout.detail_card))
            return DetailCardViewHolder(binding, callbacks)
        }
    }
}

/*
 * Shows a session's info section: an optional HTML description above the item's
 * customFieldsWithoutSection, rendered through Compose. The description view is hidden when there
 * is no HTML; otherwise the HTML is parsed, trimmed and shown. Compose content is replaced on
 * every bind with the current coloring, and image, URL and download clicks go to the callbacks.
 */
package app.sessions.adapter

import components.contentInAppTheme
import android.view.View
import android.view.ViewGroup
import app.customfields2.FileViewHolder
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.inflate
import androidx.core.text.parseAsHtml
import com.dravono.apps.feature.sessions.R
import com.dravono.apps.feature.sessions.databinding.InfoSectionBinding
import com.dravono.apps.feature.sessions.details.InfoSection
import jalritec.CustomFieldContentView

class InfoSectionViewHolder(
    binding: InfoSectionBinding,
    private val callbacks: InfoCallbacks
) : BaseViewHolder<InfoSection>(binding.root) {

    /*
     * Companion
     */
    companion object {

        fun create(parent: ViewGroup, callbacks: InfoCallbacks): InfoSectionViewHolder {
            val binding = InfoSectionBinding.bind(parent.inflate(R.layout.session_info_section))
            return InfoSectionViewHolder(binding, callbacks)
        }
    }

    /*
     * Callbacks
     */
    interface InfoCallbacks : FileViewHolder.FileCallbacks

    /*
     * Constructor
     */
    private val description = binding.description
    private val composeView = binding.customFieldsComposeView

    /*
     * Lifecycle
     */
    override fun bind(item: InfoSection, coloring: AppColoring) {
        super.bind(item, coloring)

        val description = item.htmlDescription
        this.description.visibility = when (description) {
            // Hiding leaves the previous text in place; it is replaced only when a new description
            // arrives.
            null -> View.GONE
            else -> View.VISIBLE
        }

        if (description != null) {
            // trim drops leading and trailing whitespace from the parsed text, such as line breaks
            // left by closing paragraph tags.
            this.description.setText(description.parseAsHtml().trim())
            this.description.setSeeMorePressedColor(coloring.secondaryColor)
        }

        composeView.setContent {
            contentInAppTheme(coloring = coloring) {
                // These handlers come from FileViewHolder.FileCallbacks, since InfoCallbacks adds
                // no methods of its own.
                CustomFieldContentView(
                    customFields = item.customFieldsWithoutSection,
                    onImageClick = callbacks::onImageClicked,
                    onUrlClick = callbacks::onUrlClicked,
                    onDownloadClick = callbacks::onDownloadClicked,
                )
            }
        }
    }
}

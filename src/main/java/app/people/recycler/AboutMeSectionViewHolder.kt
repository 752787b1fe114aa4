/*
 * Shows a person's about-me section in a RecyclerView row through a Compose view. create inflates
 * the binding for the parent without attaching it. bind sets the Compose content inside the app
 * theme for the given coloring. The listener is passed down for edit, image, download and URL
 * actions.
 */
package app.people.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.theme.AppColoring
import bindings.AboutMeSectionBinding
import components.contentInAppTheme
import com.dravono.apps.core.ui.utils.ViewUtils
import com.dravono.apps.feature.people.person.AboutMeSection

class AboutMeSectionViewHolder(
    private val binding: AboutMeSectionBinding,
    val listener: AboutMeSectionListener,
) : RecyclerView.ViewHolder(
        binding.root,
    ) {
    fun bind(
        item: AboutMeSection,
        coloring: AppColoring,
    ) {
        // Each bind replaces the composition, so a recycled holder shows only the latest item.
        binding.composeView.setContent {
            contentInAppTheme(coloring = coloring) {
                ShowAboutMeSection(aboutMe = item, listener = listener)
            }
        }
    }

    interface AboutMeSectionListener {
        fun onEditAboutMeSection()
        fun onImageClicked(url: String)
        fun onDownloadClicked(url: String)
        fun onUrlClicked(url: String)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            listener: AboutMeSectionListener,
        ): AboutMeSectionViewHolder {
            val binding =
                AboutMeSectionBinding.inflate(
                    ViewUtils.layoutInflater(parent),
                    parent,
                    false,
                )
            return AboutMeSectionViewHolder(binding, listener)
        }
    }
}

/*
 * Renders a sponsors card by rebuilding a container's children on each bind. Each category that
 * has sponsors gets a bold heading, then one text row per sponsor, and a tap on a row reports the
 * sponsor's ID to the community actions. create inflates the section layout without attaching it,
 * because RecyclerView adds the item view itself.
 */
package eventcards

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.events.list.CommunityActions
import app.theme.AppColoring
import app.tweets.state.LinksSection
import com.dravono.apps.core.ui.utils.layoutInflater
import databinding.SectionBinding

/** The event's sponsors by category; a tap on a sponsor opens it. */
class LinksSectionViewHolder private constructor(
    binding: SectionBinding,
    private val callbacks: CommunityActions,
) : RecyclerView.ViewHolder(binding.root) {

    private val container = binding.sectionContainer

    fun bind(section: LinksSection, coloring: AppColoring) {
        // Holders are reused, so without clearing first, rows from an earlier bind would pile up
        // under the new ones.
        container.removeAllViews()
        // An event without sponsors shows no card.
        itemView.isVisible = section.categories.any { it.sponsors.isNotEmpty() }
        // Empty categories get no heading. For example, Gold with 2 sponsors and Silver with 0
        // give one heading and two rows.
        section.categories.filter { it.sponsors.isNotEmpty() }.forEach { category ->
            container.addView(TextView(itemView.context).apply {
                text = category.name
                setTypeface(typeface, Typeface.BOLD)
            })
            category.sponsors.forEach { sponsor ->
                container.addView(TextView(itemView.context).apply {
                    text = sponsor.name
                    setTextColor(coloring.secondaryColor)
                    setPadding(0, PADDING, 0, PADDING)
                    setOnClickListener { callbacks.onSponsorClicked(sponsor.id) }
                })
            }
        }
    }

    companion object {
        /**
         * Vertical padding of each sponsor row, in raw pixels because setPadding takes pixels.
         */
        private const val PADDING = 12

        fun create(parent: ViewGroup, callbacks: CommunityActions): LinksSectionViewHolder =
            LinksSectionViewHolder(SectionBinding.inflate(parent.layoutInflater, parent, false), callbacks)
    }
}

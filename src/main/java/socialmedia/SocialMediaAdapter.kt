/*
 * Shows social links as padded TextViews built in code, one row per item, with no layout resource.
 * On each bind the holder composes the label from the network constant and the identifier and
 * applies the adapter's coloring.
 */
package socialmedia

import android.text.util.Linkify
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.recycler.BaseListAdapter
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import social.SocialMediaItem

/** A profile's social links, one chip-like row each: the network and the name there (a web address opens). */
class SocialMediaAdapter : BaseListAdapter<SocialMediaItem, SocialMediaAdapter.SocialMediaItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SocialMediaItemViewHolder {
        // 8dp converted to pixels and truncated.
        val padding = (8 * parent.resources.displayMetrics.density).toInt()
        val row = TextView(parent.context).apply {
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return SocialMediaItemViewHolder(row)
    }

    override fun onBindViewHolder(holder: SocialMediaItemViewHolder, position: Int) {
        holder.bind(items[position], coloring)
    }

    class SocialMediaItemViewHolder(private val row: TextView) : BaseViewHolder<SocialMediaItem>(row) {
        override fun bind(item: SocialMediaItem, coloring: AppColoring) {
            super.bind(item, coloring)
            // Example: LINKED_IN_PERSONAL becomes "Linked In Personal"; with identifier "ana" the
            // row reads "Linked In Personal: ana", and without one it shows just the network name.
            val network = item.network.name.split('_').joinToString(" ") { it.lowercase().replaceFirstChar(Char::uppercase) }
            row.text = listOfNotNull(network, item.identifier).joinToString(": ")
            row.setTextColor(coloring.textColor)
            row.setLinkTextColor(coloring.primaryColor)
            // Runs after the text and colours are set, since Linkify scans the current text; only
            // web addresses become links, tinted with the primary colour.
            Linkify.addLinks(row, Linkify.WEB_URLS)
        }
    }
}

/*
 * Shows an exhibitor's social links in a vertical card built entirely in code. create builds the
 * empty card, and bind fills it with a header and one row per link, coloured from the given
 * AppColoring.
 */
package app.socialmedia

import android.text.util.Linkify
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.feature.bravano.R
import social.SocialMediaItem

/** The exhibitor's social links under a header, one row each: the network and its name there (a web address opens). */
class SocialMediaViewHolder private constructor(private val card: LinearLayout) :
    BaseViewHolder<List<SocialMediaItem>>(card) {

    override fun bind(item: List<SocialMediaItem>, coloring: AppColoring) {
        super.bind(item, coloring)
        // Rows are rebuilt on every bind, so a recycled card shows only this exhibitor's links.
        card.removeAllViews()
        card.addView(TextView(card.context).apply {
            setText(R.string.bravano_social_header)
            setTextColor(coloring.textColor)
            textSize = HEADER_SIZE_SP
        })
        item.forEach { link ->
            card.addView(TextView(card.context).apply {
                // A link with no identifier still gets a row, with an empty name.
                text = card.context.getString(R.string.bravano_social_row, link.network.label(), link.identifier.orEmpty())
                setTextColor(coloring.textColor)
                setLinkTextColor(coloring.primaryColor)
                // Only web addresses in the row become tappable; other identifiers stay plain
                // text.
                Linkify.addLinks(this, Linkify.WEB_URLS)
            })
        }
    }

    companion object {
        private const val HEADER_SIZE_SP = 18f

        /**
         * Turns an enum name into a label: a constant named SOME_NETWORK becomes "Some Network".
         */
        private fun social.SocialNetwork.label(): String =
            name.split('_').joinToString(" ") { it.lowercase().replaceFirstChar(Char::uppercase) }

        fun create(parent: ViewGroup): SocialMediaViewHolder {
            // 16 dp in pixels: on a screen of density 2.0 that is 32 px on each side.
            val padding = (16 * parent.resources.displayMetrics.density).toInt()
            val card = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, padding, padding, padding)
                // The card spans the list's width and is as tall as its rows.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            return SocialMediaViewHolder(card)
        }
    }
}

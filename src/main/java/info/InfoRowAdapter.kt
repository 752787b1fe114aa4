package info

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.ImageView

import app.databinding.ItemInfoRowBinding

import app.presentation.ColorIds

import app.recycler.BaseListAdapter
import app.recycler.BaseViewHolder

import app.theme.AppColoring

import com.dravono.apps.core.ui.utils.colorOf
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.layoutInflater
import com.dravono.apps.core.ui.utils.toColorStateList
import com.dravono.apps.core.ui.widget.SwapTextView

class InfoRowAdapter(
    private val ignoreClicks: Boolean = false
) : BaseListAdapter<InfoRow, InfoRowAdapter.InfoRowViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoRowViewHolder {
        val binding = ItemInfoRowBinding.inflate(parent.layoutInflater, parent, false)

        return InfoRowViewHolder(binding, ignoreClicks)
    }

    /**
     * Only text and icon are compared, so a row differing only in tint, direction or link counts
     * as unchanged.
     */
    override fun areContentsTheSame(oldItem: InfoRow, newItem: InfoRow): Boolean {
        return oldItem.text == newItem.text && oldItem.iconRes == newItem.iconRes
    }

    override fun onBindViewHolder(holder: InfoRowViewHolder, position: Int) {
        holder.bind(items[position], coloring)
    }

    class InfoRowViewHolder(
        binding: ItemInfoRowBinding,
        private val ignoreClicks: Boolean
    ) : BaseViewHolder<InfoRow>(binding.root) {

        private val icon: ImageView = binding.icon

        private val text: SwapTextView = binding.text

        /**
         * These defaults are read once from the freshly inflated views, so a recycled holder can
         * be restored to them.
         */
        private val accentColor = context.colorOf(ColorIds.accent)

        private val textDirection = text.textDirection

        private val iconTintList = icon.imageTintList

        private val textColors = text.textColors

        override fun bind(item: InfoRow, coloring: AppColoring) {
            super.bind(item, coloring)

            text.text = item.text
            // Reset on every bind, because a recycled view may still hold the previous row's
            // direction.
            text.textDirection = item.textDirection ?: textDirection

            // ignoreClicks is checked first, so it overrides forceLink.
            val isAccent: Boolean = when {
                ignoreClicks -> {
                    text.setOnClickListener(null)
                    // Replaces any touch listener left from an earlier bind; returning false
                    // leaves normal touch handling in place.
                    text.setOnTouchListener {
                        _, _ -> false
                    }
                    false
                }
                item.forceLink != null -> {
                    // Turned off so the forced intent handles the click instead of any URL spans
                    // inside the text.
                    text.linksClickable = false
                    text.setOnClickListener {
                        context.startActivity(item.forceLink)
                    }
                    true
                }
                else -> {
                    text.setOnClickListener(null)
                    text.linksClickable = true
                    // Rows with no forced link are accented only when their text contains URL
                    // spans.
                    text.urls.isNotEmpty()
                }
            }

            icon.setImageResource(item.iconRes)

            // Both branches set colour, style and tint so that a recycled view never keeps the
            // previous row's accent.
            if (isAccent) {
                text.setTextColor(accentColor)
                text.setTextStyle(Typeface.BOLD)
                icon.imageTintList = accentColor.toColorStateList()
                text.setLinkTextColor(accentColor)
            } else {
                text.setTextColor(textColors)
                text.setTextStyle(Typeface.NORMAL)
                // A null iconTint restores the tint the layout was inflated with.
                icon.imageTintList = item.iconTint?.let { ColorStateList.valueOf(it) } ?: iconTintList
            }
        }
    }
}

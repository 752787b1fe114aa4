/*
 * Binds an exhibitor to a plain list row: its image when one exists, otherwise a letter
 * placeholder, over a fixed background drawable.
 */
package exhibitor

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.imageloading.loadUrl
import app.presentation.ColorIds
import app.presentation.DrawableIds
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.ViewUtils
import databinding.ItemExhibitorBinding

class ExhibitorViewHolder private constructor(private val binding: ItemExhibitorBinding) :
    BaseViewHolder<Exhibitor>(binding.root) {

    override fun bind(item: Exhibitor, coloring: AppColoring) {
        super.bind(item, coloring)

        binding.image.loadUrl(
            item.image,
            DrawableIds.exhibitorPlaceholder,
        )

        // INVISIBLE rather than GONE keeps the image's space in the layout while the letter shows.
        binding.image.visibility = if (item.image == null) View.INVISIBLE else View.VISIBLE

        // The first character is upper-cased, so "zeta" gives "Z"; an empty name leaves the text
        // null.
        binding.iconPlaceholder.text = item.name.firstOrNull()?.uppercaseChar()?.toString()
        binding.iconPlaceholder.setTextColor(coloring.primaryColor)
        binding.iconPlaceholder.visibility = if (item.image != null) View.GONE else View.VISIBLE

        // Set on every bind, so a recycled row never keeps another background.
        binding.background.background =
            ContextCompat.getDrawable(itemView.context, ColorIds.exhibitorBackground)
    }

    companion object {
        fun create(parent: ViewGroup): ExhibitorViewHolder {
            val binding = ItemExhibitorBinding.inflate(ViewUtils.layoutInflater(parent), parent, false)
            return ExhibitorViewHolder(binding)
        }
    }
}

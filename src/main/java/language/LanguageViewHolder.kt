/*
 * Binds a LanguageItem to a row showing its localized and native names, and passes row clicks to
 * the adapter's callback with that item.
 */
package language

import android.view.View
import androidx.core.view.isVisible
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.context
import databinding.LanguageItemBinding

class LanguageViewHolder(
    private val binding: LanguageItemBinding,
    private val onLanguageItemClick: (LanguageItem) -> Unit
) : BaseViewHolder<LanguageItem>(binding.root) {

    override fun bind(item: LanguageItem, coloring: AppColoring) {
        super.bind(item, coloring)
        // The listener is set again on every bind so a recycled holder reports its current item.
        binding.root.setOnClickListener { onItemClicked(this, item, it) }
        binding.languageName.text = context.getString(item.languageEnum.languageNameRes)
        binding.nativeName.text = item.languageEnum.languageNameNative
        binding.activeLanguageImage.isVisible = item.active
        // The image is tinted with the primary color of the coloring passed to bind.
        binding.activeLanguageImage.setColorFilter(coloring.primaryColor)
    }

    private fun onItemClicked(holder: LanguageViewHolder, item: LanguageItem, view: View) {
        onLanguageItemClick(item)
    }
}

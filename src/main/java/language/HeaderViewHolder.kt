/*
 * Binds a Header to a list row and toggles an info popup under its info button when the row is
 * clicked. Despite its name, infoShown is true while no popup is open. It flips to false once a
 * popup is shown. The popup's dismiss listener sets it back to true, whether the popup closes by a
 * row click, a tap on the popup or a touch outside it.
 */
package language

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.isVisible
import app.presentation.ColorIds
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import colors.ColorBlender
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.dpToPx
import com.dravono.apps.core.ui.utils.getColorCompat
import coreui.HeaderBinding
import coreui.PopupInfoBinding

class HeaderViewHolder(private val binding: HeaderBinding) : BaseViewHolder<Header>(binding.root) {

    private var infoShown = true

    private var infoPopup: PopupWindow? = null

    override fun bind(item: Header, coloring: AppColoring) {
        super.bind(item, coloring)

        // The title's direction follows the current locale, so it lays out right-to-left under
        // such locales.
        binding.titleText.layoutDirection = View.LAYOUT_DIRECTION_LOCALE
        binding.titleText.text = item.title

        // Null or empty info hides the button, and onInfoClicked then does nothing because it
        // checks that visibility.
        binding.infoButton.isVisible = item.info.isNullOrEmpty().not()
        binding.headerRow.setOnClickListener { v -> onInfoClicked(item, this, v) }
        binding.headerRow.setBackgroundColor(
            ColorBlender.withAlpha(context.getColorCompat(ColorIds.langHeader), COLOR_ALPHA)
        )
    }

    private fun onInfoClicked(item: Header, holder: HeaderViewHolder, v: View) {
        item.info?.let { text ->
            if(binding.infoButton.isVisible){
                if (infoShown) {
                    // Each opening builds a new popup, and infoPopup keeps only the latest one so
                    // the next click can dismiss it.
                    val popup = holder.createInfoPopup(text)
                    infoPopup = popup
                    popup.showAsDropDown(binding.infoButton)
                    infoShown = false
                } else {
                    infoPopup?.dismiss()
                    infoShown = true
                }
            }
        }
    }

    private fun createInfoPopup(infoMessage: String): PopupWindow {
        val binding = PopupInfoBinding.inflate(LayoutInflater.from(context))
        binding.infoText.text = infoMessage
        // INFO_WIDTH is in dp and is converted to pixels here, while the height follows the
        // content.
        val popup = PopupWindow(binding.root, context.dpToPx(INFO_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT)
        popup.elevation = POPUP_ELEVATION
        popup.isOutsideTouchable = true
        popup.setOnDismissListener { infoShown = true }
        binding.root.setOnClickListener { dismissPopup(popup, it) }
        return popup
    }

    private fun dismissPopup(popup: PopupWindow, it: View) {
        popup.dismiss()
    }

    companion object {
        const val INFO_WIDTH = 204f
        const val POPUP_ELEVATION = 10f
        const val COLOR_ALPHA = 224
    }

}

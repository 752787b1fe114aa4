/*
 * Fills one person card from plain values through a CardViews holder. applyColor tints only the
 * name text with the theme's text color. bind fills the type, booth, logo and name views.
 */
package app.people.card

import android.view.View
import app.imageloading.loadUrl
import app.presentation.DrawableIds
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.setTextOrHide

class CardBinder internal constructor(private val views: CardViews) {

    fun applyColor(coloring: AppColoring) {
        views.nameText.setTextColor(coloring.textColor)
    }

    fun bind(name: CharSequence, type: String?, booth: String?, photoUrl: String?) {
        views.typeText.setTextOrHide(type)
        views.boothText.setTextOrHide(booth)
        views.logoImage.loadUrl(photoUrl, DrawableIds.logoPlaceholder, DrawableIds.logoError)
        views.nameText.text = name
    }

    fun hideType() {
        views.typeText.visibility = View.GONE
    }
}

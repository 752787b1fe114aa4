/*
 * Fills the header views that every form row shares, using a FormResultItem and the row's
 * coloring; both form view holders call it on each bind.
 */
package app.forms.radio

import android.view.View
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.toColorStateList
import forms.FormResultItem
import java.time.ZonedDateTime
import ui.date.format.DateLabelFormatter

class FormItemBinder(private val dateTimeAgoFormatter: DateLabelFormatter) {
    private val timeLeftFormatter = FormTimeLeftFormatter()

    fun bind(formViews: FormViews, item: FormResultItem, coloring: AppColoring, bindingAdapterPosition: Int) {
        with(formViews.root.context) {
            formViews.title.text = item.title
            formViews.title.setTextColor(coloring.textColor)

            // Falls back to createdAt when the form has no start time.
            formViews.agoText.text = dateTimeAgoFormatter.formatDay(item.startTime ?: item.createdAt)
            formViews.details.text = timeLeftFormatter.format(this, item, ZonedDateTime.now())

            formViews.submitButton.backgroundTintList = coloring.secondaryColor.toColorStateList()

            formViews.loader.visibility = if (item.isLoading) View.VISIBLE else View.GONE
            // While loading, the spinner shows and the form body is dimmed to 40% opacity.
            formViews.container.alpha = if (item.isLoading) 0.4f else 1f

            // Only rows after the first get a separator; position 0, and any negative position,
            // hide it.
            formViews.separator.visibility = if (bindingAdapterPosition > 0) View.VISIBLE else View.GONE
        }
    }
}

/*
 * Shows an error section in a list. The holder wraps a new ErrorViewComposeView, and each bind
 * copies the section's title and message into that view's state.
 */
package app.people.recycler

import android.view.ViewGroup
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.widget.ErrorViewComposeView
import com.dravono.apps.feature.people.PeopleStrings
import com.dravono.apps.feature.people.person.PersonCardErrorSection

class ErrorViewHolder(
    private val binding: ErrorViewComposeView
) : BaseViewHolder<PersonCardErrorSection>(binding.rootView) {

    override fun bind(item: PersonCardErrorSection, coloring: AppColoring) {
        super.bind(item, coloring)
        with(binding) {
            title.value = item.title
            message.value = item.message
            // The image is not taken from the item, so every error section shows the same one.
            imageDrawableRes.intValue = PeopleStrings.errorImage
        }
    }

    companion object Factory {

        fun create(parent: ViewGroup): ErrorViewHolder = ErrorViewHolder(
            binding = ErrorViewComposeView(context = parent.context)
        )
    }
}

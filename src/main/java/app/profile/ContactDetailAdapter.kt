/*
 * Shows each ContactDetail as a row with an old-value line and a new-value line, both using the
 * item's icon. onCreateViewHolder inflates the row layout and wraps it in a ViewHolder, and
 * onBindViewHolder passes that holder the item at its position plus the adapter's coloring. The
 * old line is tinted with the fixed people accent color, while the new line follows the current
 * coloring's secondary color.
 */
package app.profile

import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import app.databinding.ContactDetailBinding
import app.recycler.BaseListAdapter
import app.recycler.BaseViewHolder
import app.theme.AppColoring
import com.dravono.apps.core.ui.utils.colorOf
import com.dravono.apps.core.ui.utils.colorStateList
import com.dravono.apps.core.ui.utils.context
import com.dravono.apps.core.ui.utils.inflate
import com.dravono.apps.core.ui.widget.SwapTextView
import com.dravono.apps.feature.people.PeopleColors
import com.dravono.apps.feature.people.PeopleLayouts

class ContactDetailAdapter : BaseListAdapter<ContactDetail, ContactDetailAdapter.ViewHolder>() {

    inner class ViewHolder(binding: ContactDetailBinding) : BaseViewHolder<ContactDetail>(binding.root) {
        private val oldIcon: ImageView = binding.oldData.icon
        private val newIcon: ImageView = binding.newData.icon
        private val oldDataView: SwapTextView = binding.oldData.text
        private val newData: SwapTextView = binding.newData.text
        private val newDataLayout = binding.newData
        private val oldDataLayout = binding.oldData

        override fun bind(item: ContactDetail, coloring: AppColoring) {
            super.bind(item, coloring)
            oldIcon.setImageResource(item.icon)
            newIcon.setImageResource(item.icon)
            newData.text = item.newData
            oldDataView.text = item.oldData
            // A null value hides its whole line. An item with only newData shows one line, and an
            // item where both are null shows an empty row.
            newDataLayout.root.isVisible = item.newData != null
            oldDataLayout.root.isVisible = item.oldData != null
            oldIcon.imageTintList = context.colorOf(PeopleColors.accent).colorStateList()
            oldDataView.setTextColor(context.colorOf(PeopleColors.accent))
            newIcon.imageTintList = coloring.secondaryColor.colorStateList()
            newData.setTextColor(coloring.secondaryColor)
            // Only the old line sets a link color, so links in the new text keep the view's
            // default.
            oldDataView.setLinkTextColor(context.colorOf(PeopleColors.accent))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ContactDetailBinding.bind(parent.inflate(PeopleLayouts.contact_detail))
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], coloring)
    }
}
